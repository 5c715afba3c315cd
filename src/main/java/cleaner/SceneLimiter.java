/*
 * canShow checks a config before an ad shows; recordShow counts one that did.
 */
package cleaner;

public interface SceneLimiter {

    void recordShow();

    boolean canShow(AdUnitConfig config);
}

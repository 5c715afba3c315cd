/*
 * Contract for an ad slot: load, show, destroy and two listener setters.
 */
package cleaner;

public interface AdSlot {
    void load();
    void setAdListener(Object listener);
    void show();
    void setErrorListener(Object listener);
    void destroy();
}

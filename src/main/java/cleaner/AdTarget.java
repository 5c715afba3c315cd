package cleaner;

/**
 * An ad that reports to an AdEventListener; the banner adapters are ones.
 */
public interface AdTarget {
}

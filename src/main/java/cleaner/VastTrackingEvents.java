/*
 * Holds six tracking event names as one public constant array.
 */
package cleaner;

public class VastTrackingEvents {
    public static final String[] trackingEvents = {"start",  "firstQuartile", "midpoint", "thirdQuartile",
            "complete","progress"};
}

/*
 * Parses an id pair from one server string for subclasses.
 */
package cleaner;

/**
 * Common state of the io.display AdMob adapters: the display SDK app id and placement taken from
 * the AdMob server parameter, and the SDK they drive.
 */
public class BaseAdapter {

    protected String appId;

    protected String placementId;

    protected DisplaySdk sdk;

    /**
     * Reads the server parameter set in the AdMob console, "appId,placementId".
     */
    public void setAppId(String serverParameter) {
        // Example: "abc, 12" gives appId "abc" and placementId "12"; "abc" or "abc," gives a null
        // placement, and parts after the second are ignored.
        String[] parts = serverParameter.split(",");
        appId = parts[0].trim();
        placementId = parts.length > 1 ? parts[1].trim() : null;
    }
}

/*
 * Checked exception carrying the ad unit id and network name of a failed ad, plus a description
 * that can be set after construction.
 */
package cleaner;

/**
 * A failure of one ad unit of one network, with an optional description of the step that failed.
 */
public class AdException extends Exception {
    private final String adUnitId;
    private final String network;
    /**
     * Not final, and null until setDescription is called.
     */
    private String description;

    public AdException(String adUnitId, String network, String message) {
        super(message);
        this.adUnitId = adUnitId;
        this.network = network;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetwork() {
        return network;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

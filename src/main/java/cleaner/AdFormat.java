/*
 * Names each ad format with the lowercase label that getLabel returns; the label differs from
 * name() only in case.
 */
package cleaner;

/**
 * The kind of ad a record is about; ALL stands for a scene as a whole.
 */
public enum AdFormat {
    ALL("all"),
    BANNER("banner"),
    INTERSTITIAL("interstitial");

    private final String label;

    AdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}

/*
 * Stores an ad unit id, a width and a height for a unit whose getName is "am".
 */
package cleaner;

/**
 * Unit kept by AdItemCollection; extending AdUnitBase rather than AdGroupBase is what lets it go
 * there.
 */
public class AdMobUnit extends AdUnitBase {

    private String adUnitId;

    private int width;
    private int height;

    private Object placeholder;

    public AdMobUnit(String adUnitId) {
        this.adUnitId = adUnitId;
        placeholder = null;
    }

    /**
     * No bounds check; any int, including zero or negative, is stored.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The same key that makes AdConfigReader build AdMobBannerAd and AdMobInterstitial sources.
     */
    @Override
    public String getName() {
        return "am";
    }

}

package cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds AdMobUnit items; getAds widens them to AdSource in a new list.
 */
public class AdItemCollection extends AdUnitConfig {

    private List<AdMobUnit> items;

    public AdItemCollection(long adId) {
        super(adId);
    }

    @Override
    public List<AdSource> getAds() {
        List<AdSource> adSources = new ArrayList<>();

        // addAll throws NullPointerException if setItems was never called.
        adSources.addAll(items);

        return adSources;
    }

    /**
     * Keeps the caller's list reference; later changes to it show in getAds.
     */
    public void setItems(List<AdMobUnit> items) {
        this.items = items;
    }

}

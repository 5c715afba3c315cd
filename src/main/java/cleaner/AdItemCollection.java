package cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds AdUnit2 items; getAds widens them to AdSource in a new list.
 */
public class AdItemCollection extends AdUnitConfig {

    private List<AdUnit2> items;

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
    public void setItems(List<AdUnit2> items) {
        this.items = items;
    }

}

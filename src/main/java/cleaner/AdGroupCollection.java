/*
 * AdUnitConfig whose getAds returns the AdGroupBase entries supplied through setEntries as
 * AdSource values.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

public class AdGroupCollection extends AdUnitConfig {

    private List<AdGroupBase> entries;

    public AdGroupCollection(long adId) {
        super(adId);
    }

    @Override
    public List<AdSource> getAds() {
        // Copying into a fresh list is what turns the entries into a List<AdSource>; setEntries
        // must have been called first.
        List<AdSource> adSources = new ArrayList<>();

        adSources.addAll(entries);

        return adSources;
    }

    public void setEntries(List<AdGroupBase> entries) {
        this.entries = entries;
    }

}

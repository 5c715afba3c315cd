/*
 * Holds AdMobInterstitial units for an AdUnitConfig built with an expiry in seconds, and exposes
 * them as AdSource values.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

public class AdMobGroup extends AdUnitConfig {
    private List<AdMobInterstitial> ads;

    public AdMobGroup(long expireSeconds) {
        super(expireSeconds);
    }

    @Override
    public List<AdSource> getAds() {
        // Builds a new list, so adding to or removing from the result leaves the group's own list
        // untouched.
        List<AdSource> adSources = new ArrayList<AdSource>();
        adSources.addAll(ads);
        return adSources;
    }

    public void setAds(List<AdMobInterstitial> ads) {
        this.ads = ads;
    }
}

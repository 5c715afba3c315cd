/*
 * Ad unit whose sources are a caller-supplied list; setAds stores that list itself, so later
 * changes to it show through getAds and destroyAll.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * AdUnit Model，管理一组广告
 */

public class ListAdUnit extends AdUnitConfig {
    /**
     * Null until setAds is called; getAds then returns null and destroyAll throws
     * NullPointerException.
     */
    private ArrayList<AdSource> ads;

    public ListAdUnit(long lifetime) {
        super(lifetime);
    }

    public List<AdSource> getAds() {
        return this.ads;
    }

    public void setAds(ArrayList<AdSource> ads) {
        this.ads = ads;
    }

    //遍历所有广告adSource，进行销毁
    public void destroyAll() throws AdException {
        for (AdSource ad : this.ads) {
            // Sources matching none of the three types are skipped; an AdException from one
            // destroy stops the loop and leaves the later sources undestroyed.
            if(ad instanceof AdAdapter){
                ((AdAdapter) ad).destroy();
            }else if(ad instanceof AdMobBannerAd){
                ((AdMobBannerAd) ad).destroy();
            }else if(ad instanceof AdUnit){
                ((AdUnit) ad).destroy();
            }

        }

    }
}

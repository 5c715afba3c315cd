/*
 * Ad unit over an ordered list of BaseAdAdapter; getAds returns a new list holding the same
 * adapters.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * AdUnit Model，管理一组AdAdapter
 */

public class WaterfallAdUnit extends AdUnitConfig {
    private List<BaseAdAdapter> adapters; // List AdAdapter 适配器列表
    private BaseAdAdapter currentAdapter; // 当前的AdAdapter

    public WaterfallAdUnit(long lifetime) {
        super(lifetime);
    }

    public List<AdSource> getAds(){
        ArrayList ads = new ArrayList();
        ads.addAll(this.adapters);
        return ads;
    }

    public void destroyFirst() {
        if(this.adapters == null) {
            return;
        } else {
            try {
                // currentAdapter is assigned only here, from the list present at the first call,
                // and setAdapters does not reset it; an empty list throws
                // IndexOutOfBoundsException, which the AdException catch does not cover.
                if(this.currentAdapter == null) {
                    this.currentAdapter = this.adapters.get(0);
                }

                this.currentAdapter.destroy();
            } catch (AdException ignored) {
                ;
            }

        }
    }

    public void setAdapters(List<BaseAdAdapter> adapters) {
        this.adapters = adapters;
    }
}

package cleaner;

import java.util.ArrayList;
import java.util.List;

/**
 * Tries its units in list order and moves to the next one whenever a unit reports failure.
 */
public class WaterfallGroup extends AdUnitConfig implements AdUnitListener {
    private List<AdUnit> adUnits;
    private WaterfallListener listener;

    private AdUnit loadedAd;

    public WaterfallGroup(long expireSeconds) {
        super(expireSeconds);
    }

    @Override
    public List<AdSource> getAds() {
        List<AdSource> nActiveAdList = new ArrayList<AdSource>();
        nActiveAdList.addAll(adUnits);
        return nActiveAdList;
    }

    public void setAdUnits(List<AdUnit> adUnits) {
        this.adUnits = adUnits;
    }

    @Override
    public void onAdFailed(AdUnit adUnit, int reason, String detail) {
        if (listener != null) {
            listener.onAdFailed(adUnit.getAdUnitId(), adUnit.getName(), reason, detail);
        }

        // Fall through to the next ad unit in the list, if any
        int index = adUnits.indexOf(adUnit);
        // With three units, a failure at index 1 loads index 2, and a failure at index 2 reports
        // onExhausted. A unit that is not in the list gives index -1 and restarts at index 0.
        if (index < adUnits.size() - 1) {
            // An AdException from the next unit ends the chain here, with neither onLoaded nor
            // onExhausted reported.
            try {
                adUnits.get(index + 1).load();
                // The listener is attached after load(). A unit that reports synchronously from
                // load(), such as DirectAd, therefore does not report that load to this group.
                adUnits.get(index + 1).setAdEventListener(WaterfallGroup.this);
            } catch (AdException ex) {

            }

        } else {
            if (listener != null) {
                listener.onExhausted(WaterfallGroup.this);
            }
        }
    }

    @Override
    public void onAdLoaded(AdUnit adUnit) {
        loadedAd = adUnit;
        if (listener != null) {
            listener.onLoaded(WaterfallGroup.this);
        }
    }

    @Override
    public void onAdShown(AdUnit adIUnit) {
        if (listener != null) {
            listener.onShown(WaterfallGroup.this);
        }
    }

    @Override
    public void onAdClicked(AdUnit adIUnit) {
        if (listener != null) {
            listener.onClicked(WaterfallGroup.this);
        }
    }

    @Override
    public void onAdClosed(AdUnit adIUnit) {
        if (listener != null) {
            listener.onClosed(WaterfallGroup.this);
        }
    }
}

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
        List<AdSource> adSources = new ArrayList<AdSource>();
        adSources.addAll(adUnits);
        return adSources;
    }

    public void setAdUnits(List<AdUnit> adUnits) {
        this.adUnits = adUnits;
    }

    public void setListener(WaterfallListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the chain at the first unit.
     */
    public void load() {
        loadedAd = null;
        if (adUnits.isEmpty()) {
            if (listener != null) {
                listener.onExhausted(WaterfallGroup.this);
            }
            return;
        }
        loadUnit(adUnits.get(0));
    }

    /**
     * The unit that filled, or null while none has.
     */
    public AdUnit getLoadedAd() {
        return loadedAd;
    }

    public void show() throws AdException {
        if (loadedAd != null) {
            loadedAd.show();
        }
    }

    /**
     * The group listens before load(), so units that report from inside load() are heard. A unit
     * whose load throws counts as failed, and the chain moves on.
     */
    private void loadUnit(AdUnit unit) {
        unit.setAdEventListener(WaterfallGroup.this);
        try {
            unit.load();
        } catch (AdException ex) {
            onAdFailed(unit, -1, ex.getMessage());
        }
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
            loadUnit(adUnits.get(index + 1));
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
    public void onAdShown(AdUnit adUnit) {
        if (listener != null) {
            listener.onShown(WaterfallGroup.this);
        }
    }

    @Override
    public void onAdClicked(AdUnit adUnit) {
        if (listener != null) {
            listener.onClicked(WaterfallGroup.this);
        }
    }

    @Override
    public void onAdClosed(AdUnit adUnit) {
        if (listener != null) {
            listener.onClosed(WaterfallGroup.this);
        }
    }
}

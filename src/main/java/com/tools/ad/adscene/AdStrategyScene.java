/*
 * Interstitial scene that loads through a WaterfallGroup and shows what it filled. loadAd() builds
 * a fresh group from the picked config, and the group calls back through WaterfallListener. The
 * loading and showing flags, together with the group's loaded ad, gate every new load and show.
 * onClosed drops the group, which lets the next loadAd start over, and subclasses react to a fill
 * by overriding onAdLoaded.
 */
package com.tools.ad.adscene;

import android.view.View;

import com.hm.base.android.mob.AMApplication;

import java.util.ArrayList;
import java.util.List;

import cleaner.AdDisplayHelper;
import cleaner.AdEntrance;
import cleaner.AdException;
import cleaner.AdFormat;
import cleaner.AdSource;
import cleaner.AdUnit;
import cleaner.WaterfallGroup;
import cleaner.WaterfallListener;

/**
 * An interstitial scene: loads the picked config's units through a WaterfallGroup, network after
 * network until one fills, and shows the one that filled.
 */
public class AdStrategyScene extends AdScene implements WaterfallListener {
    private WaterfallGroup group;
    private boolean loading;
    private boolean showing;

    public AdStrategyScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }

    @Override
    public boolean loadAd(boolean check) {
        // The limiter is asked again at query time, so a filled ad can still be held back; with
        // check set, the call goes through loadAd(), which subclasses override to gate loading.
        if (group != null && group.getLoadedAd() != null && getLimiter().canShow(config)) {
            return true;
        }
        if (check) {
            loadAd();
        }
        return false;
    }

    /**
     * Starts loading unless an ad is loading, loaded or showing, or the limiter refuses.
     */
    public void loadAd() {
        if (loading || showing || (group != null && group.getLoadedAd() != null)) {
            return;
        }
        if (!pickAllowed()) {
            AdDisplayHelper.onLoadEffectiveFail(app, entrance.getKey());
            return;
        }
        List<AdUnit> units = new ArrayList<AdUnit>();
        // Only AdUnit sources are passed to the waterfall; any other kind of source in the config
        // is skipped.
        for (AdSource source : config.getAds()) {
            if (source instanceof AdUnit) {
                units.add((AdUnit) source);
            }
        }
        group = new WaterfallGroup(config.getLifetime());
        group.setAdUnits(units);
        group.setListener(this);
        // loading is set before load() so that a callback arriving during load() clears it rather
        // than being overwritten afterwards.
        loading = true;
        AdDisplayHelper.onLoadEffective(app, entrance.getKey());
        group.load();
    }

    /**
     * An interstitial has no view of its own.
     */
    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void showAd() {
        if (showing || group == null || group.getLoadedAd() == null) {
            return;
        }
        // Set before show() so that callbacks raised during the show see it; cleared again if
        // show() throws, with -1 as the reason.
        showing = true;
        try {
            group.show();
        } catch (AdException e) {
            showing = false;
            AdDisplayHelper.onShowFailed(app, entrance.getKey(), AdFormat.INTERSTITIAL, -1);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Called when a unit has filled; outer scenes tell the app here.
     */
    protected void onAdLoaded() {
    }

    @Override
    public void onExhausted(WaterfallGroup group) {
        // Only loading is cleared; the group is kept, and loadAd starts again once the group
        // reports no loaded ad.
        loading = false;
    }

    @Override
    public void onAdFailed(String adUnitId, String className, int reason, String detail) {
        AdDisplayHelper.onFailWithCode(app, entrance.getKey(), AdFormat.INTERSTITIAL, reason);
        // A failure while showing ends the show, as a show that throws does.
        if (showing) {
            showing = false;
            AdDisplayHelper.onShowFailed(app, entrance.getKey(), AdFormat.INTERSTITIAL, reason);
        }
    }

    @Override
    public void onLoaded(WaterfallGroup group) {
        loading = false;
        AdDisplayHelper.onFilled(app, entrance.getKey(), AdFormat.INTERSTITIAL);
        onAdLoaded();
    }

    @Override
    public void onShown(WaterfallGroup group) {
        // Calls the base class's onShown(AdFormat) overload, so the show counts for the limiter.
        onShown(AdFormat.INTERSTITIAL);
    }

    @Override
    public void onClicked(WaterfallGroup group) {
        AdDisplayHelper.onClick(app, entrance.getKey(), AdFormat.INTERSTITIAL);
    }

    /**
     * A closed ad is used up; the next loadAd loads a new one.
     */
    @Override
    public void onClosed(WaterfallGroup group) {
        showing = false;
        this.group = null;
    }
}

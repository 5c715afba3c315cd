/*
 * Base of every ad scene: subclasses load, hand out and show one ad, while this class picks the
 * config by weight and consults the entrance's limiter. pickAllowed is the only writer of config,
 * so config stays null, and getSceneId falls back to the entrance's ids, until a pick succeeds.
 * getView ties loadAd and getAdView together for card pages, and showAd serves interstitials.
 */
package com.tools.ad.adscene;

import android.view.View;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

import cleaner.AdDisplayHelper;
import cleaner.AdEntrance;
import cleaner.AdFormat;
import cleaner.ListAdUnit;
import cleaner.SceneLimiter;
import cleaner.WeightedPicker;

/**
 * The ad of one entrance: it picks the entrance's ad unit config from the ad config by weight,
 * asks the entrance's frequency limiter whether an ad may show, loads one and shows it
 * (interstitial) or gives its view (card). AdEntrance builds one per entrance.
 */
public abstract class AdScene {
    protected final AMApplication app;
    protected final AdEntrance entrance;
    /**
     * Last picked config; a pick the limiter refuses still replaces it, and a failed pick leaves
     * the previous one in place.
     */
    protected ListAdUnit config;

    public AdScene(AMApplication app, AdEntrance entrance) {
        this.app = app;
        this.entrance = entrance;
    }

    /**
     * The id of the picked config; for an entrance of several ids, its first until one is picked.
     */
    public int getSceneId() {
        if (config != null) {
            return (int) config.getLifetime();
        }
        // A non-null id array is read at index 0, so it must hold at least one id.
        return entrance.getSceneIds() != null ? entrance.getSceneIds()[0] : entrance.getSceneId();
    }

    /**
     * Whether an ad is loaded that the limiter lets show; with check, a scene that holds none
     * starts loading one.
     */
    public abstract boolean loadAd(boolean check);

    public abstract View getAdView();

    public abstract void showAd();

    /**
     * The ad for a page: the scene's view when it has one to show, else null (and a load starts).
     */
    public View getView() {
        return loadAd(true) ? getAdView() : null;
    }

    /**
     * Looked up through the ad module on every call rather than kept in a field.
     */
    protected SceneLimiter getLimiter() {
        ADModule module = (ADModule) app.getModule(ADModule.NAME);
        return module.getAdManager().getSceneHandlers().getLimiter(entrance);
    }

    /**
     * Picks a config among the entrance's ids by weight, then asks the limiter. False when the ad
     * config has none or the limiter refuses.
     */
    protected boolean pickAllowed() {
        int[] ids = entrance.getSceneIds() != null ? entrance.getSceneIds() : new int[]{entrance.getSceneId()};
        ListAdUnit picked = WeightedPicker.pick(ids);
        if (picked == null) {
            return false;
        }
        config = picked;
        return getLimiter().canShow(picked);
    }

    /**
     * A shown ad counts for the limiter and is recorded.
     */
    protected void onShown(AdFormat format) {
        // The limiter count is recorded first, then the display report.
        getLimiter().recordShow();
        AdDisplayHelper.onShow(app, entrance.getKey(), format);
    }
}

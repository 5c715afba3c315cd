/*
 * Card scene that loads the picked config's banners as a chain: load builds the list and resets
 * index, loadNext tries one banner, and each failure calls loadNext again until a banner fills or
 * the list ends. The filled banner waits in loaded until getAdView binds it into the card from
 * createCardView and clears it, so each banner is handed out once. Subclasses change the card and
 * the loaded message through the two protected hooks.
 */
package com.tools.ad.adscene.inner;

import android.view.View;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdScene;
import com.tools.ad.ui.crad.view.CommonCardView;

import java.util.ArrayList;
import java.util.List;

import cleaner.AdDisplayHelper;
import cleaner.AdEntrance;
import cleaner.AdEventListener;
import cleaner.AdException;
import cleaner.AdFormat;
import com.thinkingabout.memoryclean.R;
import cleaner.AdSource;
import cleaner.AdTarget;
import cleaner.BaseAdAdapter;
import cleaner.GoogleAdListener;

/**
 * A card scene (the result pages): loads the picked config's banners one after another until one
 * fills, tells the app with its loaded message, and gives the banner in its card view.
 */
public class CommonScene extends AdScene implements AdEventListener {
    private List<BaseAdAdapter> banners;
    private int index;
    private boolean loading;
    private BaseAdAdapter loaded;

    public CommonScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }

    @Override
    public boolean loadAd(boolean check) {
        // A held banner is kept while the limiter refuses it, and no new load starts until
        // getAdView hands it out.
        if (loaded != null && getLimiter().canShow(config)) {
            return true;
        }
        if (check && !loading && loaded == null) {
            load();
        }
        return false;
    }

    private void load() {
        if (!pickAllowed()) {
            AdDisplayHelper.onLoadEffectiveFail(app, entrance.getKey());
            return;
        }
        banners = new ArrayList<BaseAdAdapter>();
        for (AdSource source : config.getAds()) {
            if (source instanceof BaseAdAdapter) {
                banners.add((BaseAdAdapter) source);
            }
        }
        // Starts at -1 because loadNext increments first, so the first call tries banner 0.
        index = -1;
        loading = true;
        AdDisplayHelper.onLoadEffective(app, entrance.getKey());
        loadNext();
    }

    /**
     * MoPub banners report to an AdEventListener, the Google ones to a Google AdListener.
     */
    private void loadNext() {
        index++;
        // With three banners, failures move index through 0, 1 and 2 to 3, which ends the chain
        // with loading cleared and nothing loaded.
        if (index >= banners.size()) {
            loading = false;
            return;
        }
        BaseAdAdapter banner = banners.get(index);
        banner.setListener("mp".equals(banner.getName()) ? this : new GoogleAdListener(banner, this));
        try {
            banner.load();
        } catch (AdException e) {
            // A load that throws takes the same path as a reported failure, with -1 as the code.
            onAdFailed(banner, -1, e.getMessage());
        }
    }

    /**
     * Gives the loaded banner once, in this scene's card, and counts the show.
     */
    @Override
    public View getAdView() {
        if (loaded == null) {
            return null;
        }
        SmallNativeAdCardView card = createCardView();
        card.bindAd(loaded.getView());
        // Cleared before returning, so a second call gives null and the next loadAd(true) starts a
        // new load.
        loaded = null;
        onShown(AdFormat.BANNER);
        return card;
    }

    /**
     * A card is shown where its view is placed.
     */
    @Override
    public void showAd() {
    }

    protected SmallNativeAdCardView createCardView() {
        return new CommonCardView(app);
    }

    protected int getLoadedMessage() {
        return R.id.msg_ad_common_scene_loaded;
    }

    @Override
    public void onAdLoaded(AdTarget ad) {
        // The cast requires the reporting target to be one of the BaseAdAdapter banners.
        loading = false;
        loaded = (BaseAdAdapter) ad;
        AdDisplayHelper.onFilled(app, entrance.getKey(), AdFormat.BANNER);
        app.sendEmptyMessage(getLoadedMessage());
    }

    @Override
    public void onAdFailed(AdTarget ad, int errorCode, String errorMessage) {
        AdDisplayHelper.onFailWithCode(app, entrance.getKey(), AdFormat.BANNER, errorCode);
        loadNext();
    }

    /**
     * The banners report here when the user opens the ad.
     */
    @Override
    public void onAdShown(AdTarget ad) {
        AdDisplayHelper.onClick(app, entrance.getKey(), AdFormat.BANNER);
    }
}

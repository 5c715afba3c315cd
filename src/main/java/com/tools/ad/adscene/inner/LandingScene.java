/*
 * Card scene for the landing page: it puts the banner in a LandingCardView.
 */
package com.tools.ad.adscene.inner;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ui.crad.view.LandingCardView;

import cleaner.AdEntrance;
import com.thinkingabout.memoryclean.R;

/**
 * The landing page's card.
 */
public class LandingScene extends CommonScene {

    public LandingScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }

    @Override
    protected SmallNativeAdCardView createCardView() {
        return new LandingCardView(app);
    }

    /**
     * Replaces the common loaded message, so only listeners for the landing message hear of this
     * scene's fills.
     */
    @Override
    protected int getLoadedMessage() {
        return R.id.msg_ad_landing_scene_loaded;
    }
}

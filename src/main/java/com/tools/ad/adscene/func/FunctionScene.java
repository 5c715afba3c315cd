/*
 * Card scene that differs from CommonScene only in its card: the loaded banner is bound into a
 * StandardCardView.
 */
package com.tools.ad.adscene.func;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.inner.CommonScene;
import com.tools.ad.ui.crad.view.StandardCardView;

import cleaner.AdEntrance;

/**
 * The card of a function page (boost, power, cool).
 */
public class FunctionScene extends CommonScene {

    public FunctionScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }

    /**
     * Called by getAdView for each banner handed out.
     */
    @Override
    protected SmallNativeAdCardView createCardView() {
        return new StandardCardView(app);
    }
}

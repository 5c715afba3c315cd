/*
 * Card scene that binds its banner into a LargeCardView and keeps the common loaded message.
 */
package com.tools.ad.adscene.inner;

import com.hm.adsui.card.SmallNativeAdCardView;
import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ui.crad.view.LargeCardView;

import cleaner.AdEntrance;

/**
 * The card of the title bar's ad button, shown in TriggerActivity.
 */
public class TriggerScene extends CommonScene {

    public TriggerScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }

    /**
     * Called by getAdView each time a banner is handed out.
     */
    @Override
    protected SmallNativeAdCardView createCardView() {
        return new LargeCardView(app);
    }
}

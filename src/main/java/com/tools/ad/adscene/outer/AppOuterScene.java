/*
 * Outer interstitial that loads only while the app-outer switch is on and asks for an activity
 * once it fills.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdStrategyScene;

import cleaner.AdEntrance;
import com.thinkingabout.memoryclean.R;

/**
 * An interstitial outside the app, while the app-outer ads are on; once loaded, the app opens
 * AppOuterActivity to show it.
 */
public class AppOuterScene extends AdStrategyScene {

    public AppOuterScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }

    @Override
    public void loadAd() {
        // Read on every call; because loadAd(check) calls this override, a switched-off flag also
        // stops loads started by a check, though an ad already loaded stays available.
        if (((ADModule) app.getModule(ADModule.NAME)).getAdManager().getConfigStore().isAppOuterAdEnabled()) {
            super.loadAd();
        }
    }

    @Override
    protected void onAdLoaded() {
        app.sendEmptyMessage(R.id.msg_ad_need_activity);
    }
}

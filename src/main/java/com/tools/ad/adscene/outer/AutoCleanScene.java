/*
 * Auto-clean interstitial: it loads only while the auto-clean ad switch is on and sends its own
 * loaded message on fill.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdStrategyScene;

import cleaner.AdEntrance;
import com.thinkingabout.memoryclean.R;

/**
 * The interstitial after an auto clean, while the auto-clean ads are on; once loaded, the app
 * opens AutoCleanActivity to show it.
 */
public class AutoCleanScene extends AdStrategyScene {

    public AutoCleanScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }

    @Override
    public void loadAd() {
        // Checked on every loadAd, including loads started by loadAd(true); an ad already loaded
        // stays available after the switch goes off.
        if (((ADModule) app.getModule(ADModule.NAME)).getAdManager().getConfigStore().isAutoCleanAdEnabled()) {
            super.loadAd();
        }
    }

    @Override
    protected void onAdLoaded() {
        app.sendEmptyMessage(R.id.msg_ad_auto_clean_scene_loaded);
    }
}

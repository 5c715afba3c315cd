/*
 * Install or removal interstitial that, on fill, posts one message telling the app which entrance
 * and which format are ready.
 */
package com.tools.ad.adscene.outer;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdStrategyScene;

import cleaner.AdEntrance;
import cleaner.AdFormat;
import com.thinkingabout.memoryclean.R;

/**
 * The interstitial after an app is installed or removed; once loaded, the app opens
 * SmartMonitorActivity to show it.
 */
public class AppScene extends AdStrategyScene {

    public AppScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }

    @Override
    protected void onAdLoaded() {
        // arg2 carries the format's ordinal and obj the entrance key, so one message id serves
        // every entrance.
        Message msg = Message.obtain();
        msg.what = R.id.msg_ad_app_scene_loaded;
        msg.arg2 = AdFormat.INTERSTITIAL.ordinal();
        msg.obj = entrance.getKey();
        app.sendMessage(msg);
    }
}

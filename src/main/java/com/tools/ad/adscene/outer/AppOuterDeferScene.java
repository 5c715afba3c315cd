/*
 * Loads and shows exactly as AppOuterScene does, including the app-outer switch and the activity
 * request on fill.
 */
package com.tools.ad.adscene.outer;

import com.hm.base.android.mob.AMApplication;

import cleaner.AdEntrance;

/**
 * The deferred outer interstitial of an install, a removal or an auto clean, under its own limiter.
 */
public class AppOuterDeferScene extends AppOuterScene {

    public AppOuterDeferScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }
}

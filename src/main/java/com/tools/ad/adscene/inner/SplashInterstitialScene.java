/*
 * Adds nothing to CommonInterstitialScene; AdScene.pickAllowed does the weighted pick among the
 * entrance's ids.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;

import cleaner.AdEntrance;

/**
 * The interstitial at start, picked by weight among the splash ids.
 */
public class SplashInterstitialScene extends CommonInterstitialScene {

    public SplashInterstitialScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }
}

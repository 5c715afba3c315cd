/*
 * Adds nothing to CommonInterstitialScene; loading, the limiter check and showing all come from
 * AdStrategyScene.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;

import cleaner.AdEntrance;

/**
 * The interstitial after a clean, a boost, a cooling or a power saving.
 */
public class FuncInterstitialScene extends CommonInterstitialScene {

    public FuncInterstitialScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }
}

/*
 * Adds nothing to AdStrategyScene; it is the common parent of FuncInterstitialScene and
 * SplashInterstitialScene, which load and show as it does.
 */
package com.tools.ad.adscene.inner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdStrategyScene;

import cleaner.AdEntrance;

/**
 * An interstitial shown inside the app.
 */
public class CommonInterstitialScene extends AdStrategyScene {

    public CommonInterstitialScene(AMApplication app, AdEntrance entrance) {
        super(app, entrance);
    }
}

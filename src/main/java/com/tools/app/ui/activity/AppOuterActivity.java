/*
 * Activity that shows at most one outer interstitial and then finishes.
 */
package com.tools.app.ui.activity;

import android.os.Bundle;

import com.hm.base.android.ui.AActivity;
import com.tools.cleanmaster.CleanApplication;

import cleaner.AdEntrance;
import cleaner.AdSceneManager;

/**
 * Shows the outer interstitial that is loaded (the app-outer one first, then the deferred ones),
 * then closes.
 */
public class AppOuterActivity extends AActivity<CleanApplication> {
    /**
     * The order is the priority: the first available entrance is shown and the rest are skipped.
     */
    private static final AdEntrance[] ENTRANCES = {AdEntrance.APP_OUTER_AD, AdEntrance.APP_INSTALL_DEFER,
            AdEntrance.APP_UNINSTALL_DEFER, AdEntrance.AUTO_CLEAN_DEFER};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSceneManager scenes = app.getAdController().getSceneManager();
        for (AdEntrance entrance : ENTRANCES) {
            if (scenes.isAvailable(entrance)) {
                scenes.show(entrance);
                break;
            }
        }
        // Runs whether or not anything was shown, so the activity never stays open past onCreate.
        finish();
    }
}

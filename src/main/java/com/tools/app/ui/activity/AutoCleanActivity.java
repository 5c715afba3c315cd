/*
 * Asks the scene manager to show the auto-clean interstitial and finishes in onCreate without
 * checking availability first.
 */
package com.tools.app.ui.activity;

import android.os.Bundle;

import com.hm.base.android.ui.AActivity;
import com.tools.cleanmaster.CleanApplication;

import cleaner.AdEntrance;

/**
 * Shows the interstitial after an auto clean, then closes.
 */
public class AutoCleanActivity extends AActivity<CleanApplication> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.getAdController().getSceneManager().show(AdEntrance.AUTO_CLEAN);
        // Called whatever the show did.
        finish();
    }
}

/*
 * Shows the interstitial of whichever entrance the launching intent names, then finishes within
 * onCreate.
 */
package com.tools.app.ui.activity;

import android.os.Bundle;

import com.hm.base.android.ui.AActivity;
import com.tools.cleanmaster.CleanApplication;

import cleaner.AdEntrance;

/**
 * Shows the interstitial of an app install or removal ("entrance_type" names the entrance), then
 * closes.
 */
public class SmartMonitorActivity extends AActivity<CleanApplication> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra holds an entrance key, which AdEntrance.fromKey turns back into an entrance.
        AdEntrance entrance = AdEntrance.fromKey(getIntent().getStringExtra("entrance_type"));
        app.getAdController().getSceneManager().show(entrance);
        finish();
    }
}

/*
 * Places the TRIGGER ad view in a container, trying once on creation and again whenever the
 * message that an ad scene has loaded arrives. showCard adds a view at most once. Leaving the page
 * reports the exit for TRIGGER to the ad reporter.
 */
package com.tools.cleanmaster.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.hm.base.android.ui.AActivity;
import com.tools.cleanmaster.CleanApplication;

import cleaner.AdEntrance;
import com.thinkingabout.memoryclean.R;

/**
 * The page of the title bar's ad button: shows the TRIGGER card, at once or when it has loaded.
 */
public class TriggerActivity extends AActivity<CleanApplication> {
    private ViewGroup container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trigger);
        container = (ViewGroup) findViewById(R.id.trigger_ad_container);
        showCard();
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        if (msg.what == R.id.msg_ad_common_scene_loaded) {
            showCard();
        }
    }

    private void showCard() {
        // A card already shown is kept, so repeated load messages add nothing.
        if (container.getChildCount() > 0) {
            return;
        }
        View card = app.getAdController().getResultAds().getAd(AdEntrance.TRIGGER).getView();
        // With no view yet, nothing is added; a later load message tries again.
        if (card != null) {
            container.addView(card);
        }
    }

    @Override
    protected void onDestroy() {
        // Reported before the base class's teardown runs.
        app.getAdReporter().onLeave(AdEntrance.TRIGGER);
        super.onDestroy();
    }
}

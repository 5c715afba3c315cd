/*
 * Starts the Intent carried in the "real_intent" extra, when there is one, and finishes at once
 * either way, so this activity itself never stays open.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tools.cleanmaster.ui.base.SingleActivity;

/**
 * 场景的占坑类Activity
 */
public class SceneEmptyActivity extends SingleActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Intent realIntent = intent.getParcelableExtra("real_intent");
        if (realIntent != null) {
            startActivity(realIntent);
        }
        finish();
    }
}

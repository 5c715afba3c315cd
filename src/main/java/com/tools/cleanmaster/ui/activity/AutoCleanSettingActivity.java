/*
 * Two switch rows read their initial state from AutoCleanFeature and write changes through the
 * application's AutoCleanSettings.
 */
package com.tools.cleanmaster.ui.activity;

import android.os.Bundle;

import com.thinkingabout.memoryclean.R;
import cleaner.AutoCleanFeature;

import com.tools.cleanmaster.ui.base.BaseActivity;
import com.tools.cleanmaster.ui.view.PreferenceLayout;

/**
 * The automatic-clean switches: one row for app caches, one for memory.
 */
public class AutoCleanSettingActivity extends BaseActivity implements PreferenceLayout.OnPreferenceChangeListener {
    private PreferenceLayout cacheRow;
    private PreferenceLayout memoryRow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_clean_setting_layout);
        cacheRow = (PreferenceLayout) findViewById(R.id.auto_clean_cache);
        memoryRow = (PreferenceLayout) findViewById(R.id.auto_clean_memory);
        cacheRow.setChecked(AutoCleanFeature.AUTO_CACHE.isActive());
        memoryRow.setChecked(AutoCleanFeature.AUTO_MEMORY.isActive());
        // Listeners are attached after the initial setChecked calls, so loading the saved state
        // cannot reach onPreferenceChange.
        cacheRow.setOnPreferenceChangeListener(this);
        memoryRow.setOnPreferenceChangeListener(this);
    }

    @Override
    public void onPreferenceChange(PreferenceLayout preference, Object newValue) {
        // Any row other than cacheRow maps to AUTO_MEMORY, so another row would need its own
        // branch here.
        AutoCleanFeature feature = preference == cacheRow ? AutoCleanFeature.AUTO_CACHE : AutoCleanFeature.AUTO_MEMORY;
        // newValue must be a Boolean; the cast unboxes it for setEnabled.
        app.getAutoCleanSettings().setEnabled(feature, (Boolean) newValue);
    }
}

/*
 * One switch row mirrors a boolean in private SharedPreferences; it is read once on create and
 * written on every change.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.thinkingabout.memoryclean.R;

import com.tools.cleanmaster.ui.base.BaseActivity;
import com.tools.cleanmaster.ui.view.PreferenceLayout;

/**
 * The smart-charge switch, kept in the "charging_settings" preferences.
 */
public class ChargingSettingActivity extends BaseActivity {
    /**
     * Package-private, so other classes in this package can read the same key.
     */
    static final String KEY_CHARGING = "smart_charge_enabled";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charging_setting_layout);
        final SharedPreferences prefs = getSharedPreferences("charging_settings", Context.MODE_PRIVATE);
        PreferenceLayout row = (PreferenceLayout) findViewById(R.id.smart_charge);
        // Defaults to off when the key was never written.
        row.setChecked(prefs.getBoolean(KEY_CHARGING, false));
        row.setOnPreferenceChangeListener(new PreferenceLayout.OnPreferenceChangeListener() {
            @Override
            public void onPreferenceChange(PreferenceLayout preference, Object newValue) {
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                prefs.edit().putBoolean(KEY_CHARGING, (Boolean) newValue).apply();
            }
        });
    }
}

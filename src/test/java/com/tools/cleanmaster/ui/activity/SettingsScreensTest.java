/*
 * Opens the settings screens, flips one switch, then builds a new activity to check that the
 * choice was stored and is shown again, and checks the About screen's name and version text. Each
 * reopened activity reads only stored state, so a switch that changed the view but saved nothing
 * would fail.
 */
package com.tools.cleanmaster.ui.activity;

import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import com.tools.cleanmaster.ui.view.PreferenceLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cleaner.AutoCleanFeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The screens the menu opens: auto-clean and charging switches, and About.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Test
    public void autoCleanRowsSwitchTheirFeatures() {
        AutoCleanSettingActivity activity = Robolectric.buildActivity(AutoCleanSettingActivity.class).setup().get();
        PreferenceLayout cache = (PreferenceLayout) activity.findViewById(R.id.auto_clean_cache);
        // One click on the cache row turns it on and switches on AUTO_CACHE only; AUTO_MEMORY
        // stays off.
        cache.performClick();

        assertTrue(cache.isChecked());
        assertTrue(AutoCleanFeature.AUTO_CACHE.isActive());
        assertFalse(AutoCleanFeature.AUTO_MEMORY.isActive());
        // Reopened, the screen shows the stored state.
        activity = Robolectric.buildActivity(AutoCleanSettingActivity.class).setup().get();
        assertTrue(((PreferenceLayout) activity.findViewById(R.id.auto_clean_cache)).isChecked());
    }

    @Test
    public void chargingSwitchIsKept() {
        ChargingSettingActivity activity = Robolectric.buildActivity(ChargingSettingActivity.class).setup().get();
        ((PreferenceLayout) activity.findViewById(R.id.smart_charge)).performClick();

        // A new activity reads the stored value, so this passes only if the earlier click was
        // saved.
        activity = Robolectric.buildActivity(ChargingSettingActivity.class).setup().get();
        assertTrue(((PreferenceLayout) activity.findViewById(R.id.smart_charge)).isChecked());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.about_name)).getText().toString());
        // The version line is compared as literal text.
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
    }
}

/*
 * Checks the state that application start leaves behind. The device config is filled from Build,
 * the version and the display size, plus the ANDROID_ID that TestAppApplication places in
 * settings, with no IMEI when the phone permission is absent. Two modules are registered by name,
 * the package-change action is built from the package name, and the resource locale is copied into
 * the app info.
 */
package com.tools.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.hm.adtools.AdToolsModule;
import com.tools.ad.ADModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import cleaner.AppConfig;
import cleaner.DeviceConfig;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startFillsTheDeviceRegistersTheModulesAndSetsTheLocale() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

        DeviceConfig device = app.getDeviceConfig();
        assertEquals(Build.MODEL, device.getModel());
        assertEquals("1.0", device.getVersion());
        // The resolution is width and height joined by '*', for example "720*1280".
        assertTrue(device.getResolution().matches("\\d+\\*\\d+"));
        assertEquals(TestAppApplication.ANDROID_ID, device.getAndroidId());
        // no READ_PHONE_STATE: no phone ids
        assertNull(device.getImei());

        // Modules are looked up by their string name, and each name must resolve to its module
        // class.
        assertTrue(app.getModule("adtools_module") instanceof AdToolsModule);
        assertTrue(app.getModule("ad_module") instanceof ADModule);
        assertEquals(app.getPackageName() + ".action.PKG_CHANGE", AppConfig.ACTION_PKG_CHANGE);

        Locale locale = app.getResources().getConfiguration().locale;
        // The locale is written as language, a hyphen, then country, for example "en-US".
        assertEquals(locale.getLanguage() + "-" + locale.getCountry(), app.getAppInfo().getLocale());
    }
}

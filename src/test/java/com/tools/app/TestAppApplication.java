package com.tools.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app as Robolectric starts it for every test (robolectric.properties). Robolectric makes a
 * new application per test but keeps the classes, so the singletons of the test before would
 * serve this one: they are dropped first, as in a new process. The telephony shadow answers no
 * SIM operator with "" as a device does (Robolectric's default is null).
 */
public class TestAppApplication extends AppApplication {

    private static final String[] SINGLETONS = {
            "cleaner.AdManager", "cleaner.TrashDatabase", "cleaner.TrashScanManager", "cleaner.ScanManager",
            "cleaner.SceneManager", "cleaner.HomeStateMonitor", "cleaner.RateManager",
            "cleaner.TrashNotificationManager", "cleaner.AppInfoLoader", "cleaner.FontManager",
            "cleaner.ScanCache", "cleaner.ModuleRegistry2", "cleaner.ProviderRegistry"};

    @Override
    public void onCreate() {
        try {
            for (String name : SINGLETONS) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && (field.getName().equals("instance") || field.getName().equals("sInstance"))) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
            Field cache = Class.forName("cleaner.ModuleLocator").getDeclaredField("cache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            Field scene = Class.forName("cleaner.AdEntrance").getDeclaredField("scene");
            scene.setAccessible(true);
            for (Object entrance : Class.forName("cleaner.AdEntrance").getEnumConstants()) {
                scene.set(entrance, null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        super.onCreate();
    }
}

/*
 * Resets static state by reflection before the real start runs. For each listed class, every
 * static non-final field named instance or sInstance is closed if it holds an SQLiteOpenHelper and
 * is then set to null. ModuleLocator's cache is emptied, and every AdEntrance constant loses its
 * scene. Animations are then cleared, the choreographer is unpaused, and the telephony and
 * settings shadows are primed; only after all this does super.onCreate() start the app.
 */
package com.tools.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.nineoldandroids.animation.ValueAnimator;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import cleaner.AdEntrance;
import cleaner.AdManager;
import cleaner.AppInfoLoader;
import cleaner.FontManager;
import cleaner.HomeStateMonitor;
import cleaner.ModuleLocator;
import cleaner.CleanerServiceLocator;
import cleaner.ProviderRegistry;
import cleaner.RateManager;
import cleaner.ScanCache;
import cleaner.ScanManager;
import cleaner.SceneManager;
import cleaner.TrashDatabase;
import cleaner.TrashNotificationManager;
import cleaner.TrashScanManager;

/**
 * The app as Robolectric starts it for every test (robolectric.properties). Robolectric makes a
 * new application per test but keeps the classes, so the singletons of the test before would
 * serve this one: they are dropped first, as in a new process. The telephony shadow answers no
 * SIM operator with "" as a device does (Robolectric's default is null), and the device has an
 * ANDROID_ID. Animations left running
 * would wait for a frame the reset looper no longer holds, and frames run freely again.
 */
public class TestAppApplication extends AppApplication {

    /**
     * AppStartTest reads this value to confirm that the device config picked up the secure
     * setting.
     */
    static final String ANDROID_ID = "9774d56d682e549c";

    /**
     * A class holding a static instance that is not listed here keeps the previous test's object
     * into the next test.
     */
    private static final Class<?>[] SINGLETONS = {
            AdManager.class, TrashDatabase.class, TrashScanManager.class, ScanManager.class,
            SceneManager.class, HomeStateMonitor.class, RateManager.class, TrashNotificationManager.class,
            AppInfoLoader.class, FontManager.class, ScanCache.class, CleanerServiceLocator.class, ProviderRegistry.class};

    @Override
    public void onCreate() {
        try {
            for (Class<?> type : SINGLETONS) {
                for (Field field : type.getDeclaredFields()) {
                    // Final fields are skipped because reflection cannot set a static final field.
                    // Only the two conventional field names are treated as singleton holders.
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                            && (field.getName().equals("instance") || field.getName().equals("sInstance"))) {
                        field.setAccessible(true);
                        // The helper is closed before it is dropped, so the previous test's
                        // database connection is not left open.
                        if (field.get(null) instanceof SQLiteOpenHelper) {
                            ((SQLiteOpenHelper) field.get(null)).close();
                        }
                        field.set(null, null);
                    }
                }
            }
            // The cache is cleared in place, so the same map object stays in the static field.
            Field cache = ModuleLocator.class.getDeclaredField("cache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
            Field scene = AdEntrance.class.getDeclaredField("scene");
            scene.setAccessible(true);
            // Enum constants outlive the application object, so a scene set in one test would
            // otherwise stay on the constant in the next.
            for (AdEntrance entrance : AdEntrance.values()) {
                scene.set(entrance, null);
            }
        } catch (Exception e) {
            // Any reflection failure, such as a renamed field, stops app start and so fails every
            // test, rather than letting stale state carry over.
            throw new IllegalStateException(e);
        }
        ValueAnimator.clearAllAnimations();
        ShadowChoreographer.setPaused(false);
        shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        // The secure setting is written before super.onCreate() so that the device config read
        // during start sees it.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        super.onCreate();
    }
}

package cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.tools.app.AppApplication;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application per test while statics stay: this clears the module cache,
 * the entrances' scenes and the ad manager, then registers the modules anew on this test's app.
 */
final class AdTestSupport {

    static AppApplication freshApp() throws Exception {
        ModuleLocator.cache.clear();
        Field scene = AdEntrance.class.getDeclaredField("scene");
        scene.setAccessible(true);
        for (AdEntrance entrance : AdEntrance.values()) {
            scene.set(entrance, null);
        }
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.onInitialize();
        return app;
    }

    /**
     * Leaves no cached module behind for the next test's application.
     */
    static void tearDown() {
        ModuleLocator.cache.clear();
    }

    static void installedHoursAgo(Application app, long hours) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - hours * 3600000L;
    }
}

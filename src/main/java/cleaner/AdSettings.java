/*
 * Singleton created when the class loads; getElapsedTime takes the time since install from the
 * package manager's firstInstallTime.
 */
package cleaner;

import android.content.pm.PackageManager;

import com.hm.base.android.mob.AMApplication;

/**
 * Install facts the ad limiters read.
 */
public class AdSettings {
    private static final AdSettings instance = new AdSettings();

    public static AdSettings getInstance() {
        return instance;
    }

    /**
     * Milliseconds since the app was first installed.
     */
    public long getElapsedTime() {
        AMApplication app = AMApplication.getInstance();
        try {
            long installTime = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).firstInstallTime;
            return System.currentTimeMillis() - installTime;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields 0 instead of an exception.
            return 0;
        }
    }
}

/*
 * Backdates the app's first-install time in Robolectric's package manager, so ad tests can act as
 * a fresh or an old install.
 */
package cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

/**
 * Sets how long ago the app was installed, which the ad limiters read.
 */
final class AdTestSupport {

    static void installedHoursAgo(Application app, long hours) {
        // Hours become milliseconds at 3600000 each, so 2 hours moves the install time back by
        // 7200000 ms.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - hours * 3600000L;
    }
}

/*
 * Reads and writes values in Settings.System through the application's ContentResolver. Writes
 * happen only when WRITE_SETTINGS is granted and are skipped otherwise. The first-launch state is
 * just whether a key exists.
 */
package cleaner;

import android.content.ContentResolver;
import android.provider.Settings;

import com.hm.base.android.mob.AMApplication;

public class SystemSettingsHelper {
    private AMApplication app;

    public SystemSettingsHelper(AMApplication app) {
        this.app = app;
    }

    public boolean isFirstLaunch() {
        // The key is the package name with "is_first_launch" appended directly, with no separator.
        String value = getSetting( app.getPackageName() +  "is_first_launch");

        // Any stored value, even "false", counts as not first launch; without write permission the
        // marker is never stored, so this keeps returning true.
        if (value == null) {
            return true;
        } else {
            return false;
        }
    }

    public void markFirstLaunch() {
        putSetting(app.getPackageName() +  "is_first_launch", "true");
    }

    public String getSetting(String key) {
        return Settings.System.getString(getResolver(), key);
    }

    public void putSetting(String key, String value) {
        if (PermissionUtil.hasPermission(app, "android.permission.WRITE_SETTINGS")) {
            Settings.System.putString(getResolver(), key, value);
        }
    }

    public long getLongSetting(String key) {
        // Returns 0 when the key is missing or does not hold a number.
        return Settings.System.getLong(getResolver(), key, 0);
    }

    public void putLongSetting(String key, long value) {
        if (PermissionUtil.hasPermission(app, "android.permission.WRITE_SETTINGS")) {
            Settings.System.putLong(getResolver(), key, value);
        }
    }

    public ContentResolver getResolver() {
        return app.getContentResolver();
    }
}

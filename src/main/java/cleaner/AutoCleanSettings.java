/*
 * Stores one boolean per AutoCleanFeature in a private preferences file, keyed by the constant's
 * name.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The automatic-clean switches, all off until the user turns them on.
 */
public class AutoCleanSettings {
    private final SharedPreferences prefs;

    public AutoCleanSettings(Context context) {
        prefs = context.getSharedPreferences("auto_clean_settings", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(AutoCleanFeature feature) {
        // Keys are enum names, so renaming a constant loses its stored value.
        return prefs.getBoolean(feature.name(), false);
    }

    public void setEnabled(AutoCleanFeature feature, boolean enabled) {
        // apply writes to disk asynchronously; the in-memory value is visible at once.
        prefs.edit().putBoolean(feature.name(), enabled).apply();
    }
}

/*
 * Keeps ad settings in the private shared preferences file ad_config_pref. It holds raw long and
 * int values under keys the caller gives, which the frequency limiters use, and three on/off
 * switches for kinds of ads. Unset numbers read as 0. Writes go through apply(), which updates
 * memory at once and writes to disk later, so a read right after a write sees the new value.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigStore extends PreferenceStore {
    private SharedPreferences prefs;

    public AdConfigStore(Context context) {
        super(context);
        prefs = context.getSharedPreferences("ad_config_pref", Context.MODE_PRIVATE);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Same file and default as getLong; the limiters use this pair for the window start and
     * getLong/putLong for the show time.
     */
    public long readLong(String key) {
        return prefs.getLong(key, 0);
    }

    public void writeLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    private static final String KEY_APP_OUTER_AD = "key_app_outer_ad";

    public void setAppOuterAdEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_APP_OUTER_AD, enabled).apply();
    }

    /**
     * Reads as true when never set, like the swipe switch, while the auto-clean switch reads as
     * false.
     */
    public boolean isAppOuterAdEnabled() {
        return prefs.getBoolean(KEY_APP_OUTER_AD, true);
    }

    private static final String KEY_AUTO_CLEAN_AD = "key_auto_clean_ad";

    public void setAutoCleanAdEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_AUTO_CLEAN_AD, enabled).apply();
    }

    public boolean isAutoCleanAdEnabled() {
        return prefs.getBoolean(KEY_AUTO_CLEAN_AD, false);
    }

    private static final String KEY_SWIPE_AD = "key_swipe_ad";

    public void setSwipeAdEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_SWIPE_AD, enabled).apply();
    }

    public boolean isSwipeAdEnabled() {
        return prefs.getBoolean(KEY_SWIPE_AD, true);
    }
}

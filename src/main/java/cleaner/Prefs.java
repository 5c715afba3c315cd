/*
 * Stores referrer values, install attribution strings and the developer-mode flag as key-value
 * pairs in a private SharedPreferences file, on top of PreferenceStore. Every setter writes one
 * key and applies it without waiting for disk. Every getter supplies its own default for a missing
 * key, so a get before any set returns that default.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.app.AppApplication;

public class Prefs extends PreferenceStore {

    /**
     * Opened once in the constructor and used by every method here.
     */
    private SharedPreferences prefs;

    public Prefs(AppApplication application) {
        super(application);
        // Every value lives in the "app_config_pref" file, which is shared with any other code
        // that opens that name.
        this.prefs = application.getSharedPreferences("app_config_pref", Context.MODE_PRIVATE);
    }

    public void setReferrerTime(long referrerTime) {
        SharedPreferences.Editor editor = prefs.edit();
        // Stored as a long. setReferrerTime and getReferrerTime share this key, so the last write
        // wins.
        editor.putLong("key_referrer_time", referrerTime);
        // apply() writes to disk asynchronously; the new value can be read back straight away.
        editor.apply();
    }

    public long getReferrerTime() {
        // 0 when no referrer time has been stored.
        return prefs.getLong("key_referrer_time", 0);
    }

    public void setReferrer(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_referrer_value", value);
        editor.apply();
    }

    public String getReferrer() {
        // Returns an empty string, not null, when unset.
        return prefs.getString("key_referrer_value", "");
    }

    /**
     * The GA value and the AF data are only written here, never read.
     */
    public void setReferrerUrl(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_referrer_ga_value", value);
        editor.apply();
    }

    public void setAfInstallData(String value) {
        // This chained form does the same edit, put and apply steps as the setters above. Each
        // call replaces the previous string.
        prefs.edit().putString("key_af_install_data", value).apply();
    }

    public void setAfAttributes(String value) {
        prefs.edit().putString("key_af_open_data", value).apply();
    }
    
    /**
     * Developer mode: debug logs and the debug-only menu entries. Off until turned on.
     */
    public boolean isDebugEnabled() {
        return prefs.getBoolean("key_debug_enabled", false);
    }

    public void setDebugEnabled(boolean enabled) {
        prefs.edit().putBoolean("key_debug_enabled", enabled).apply();
    }
}

/*
 * Keeps three flags and values for the true-user and reinstall checks in a private preferences
 * file of its own. Each setter commits at once, and each getter falls back to null or false when
 * nothing was stored.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

public class AdToolsPrefs extends PreferenceStore {
    private SharedPreferences prefs;
    private static final String SHARE_PREF_LOAD_TRUEUSER_CHECK = "share_pref_load_trueuser_check";
    private static final String SHARE_PREF_TRUE_USER_INFO = "share_pref_true_user_info";
    private static final String SHARE_PREF_REINSTALL_CHECK = "share_pref_reinstall_check";
    public AdToolsPrefs(Context context) {
        super(context);
        // Named file in private mode, kept apart from any store the superclass opens.
        this.prefs = context.getSharedPreferences("hm_adtools_pref", Context.MODE_PRIVATE);
    }
    public void setTrueUserInfo(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SHARE_PREF_TRUE_USER_INFO,value );
        // commit writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }
    public String getTrueUserInfo(){
        // Null until setTrueUserInfo has stored a value.
        return prefs.getString(SHARE_PREF_TRUE_USER_INFO,null);
    }
    public void setLoadTrueUserCheck(boolean check) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHARE_PREF_LOAD_TRUEUSER_CHECK,check);
        editor.commit();
    }
    public boolean isLoadTrueUserCheck(){
        // False until a value has been written, so the first check reads as not done.
        return prefs.getBoolean(SHARE_PREF_LOAD_TRUEUSER_CHECK, false);
    }
    public void setReinstallCheck(boolean check) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SHARE_PREF_REINSTALL_CHECK,check);
        editor.commit();
    }
    public boolean isReinstallCheck(){
        return prefs.getBoolean(SHARE_PREF_REINSTALL_CHECK, false);
    }
}

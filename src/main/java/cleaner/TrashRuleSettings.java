/*
 * Static accessors over the private "trash_prefs" preferences file, opened again through the
 * application instance on every call. Writes use apply, so they are saved in the background, while
 * a read right after already sees the new value.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.cleanmaster.CleanApplication;

/**
 * Rule database settings: whether rule uploads are enabled and the last prefix id paged out by
 * TrashDatabase.getPendingEntries.
 */
public class TrashRuleSettings {

    private static SharedPreferences prefs() {
        return CleanApplication.getInstance().getSharedPreferences("trash_prefs", Context.MODE_PRIVATE);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean("rules_upload_enabled", enabled).apply();
    }

    public static long getLastId() {
        // Zero when no id has been stored yet.
        return prefs().getLong("rules_last_id", 0);
    }

    public static void setLastId(long id) {
        prefs().edit().putLong("rules_last_id", id).apply();
    }
}

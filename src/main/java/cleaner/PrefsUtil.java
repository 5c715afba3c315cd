/*
 * Reads and writes int values in the private "trash_prefs" file, kept apart from other preference
 * files. A missing key returns the given default, and writes are applied asynchronously.
 */
package cleaner;

import android.content.Context;

/**
 * Integer values of the trash engine's own preferences file.
 */
public class PrefsUtil {

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("trash_prefs", Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        context.getSharedPreferences("trash_prefs", Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}

/*
 * Reads and writes two values in the private preferences file "clean_prefs": a trash flag under
 * "has_trash" and a timestamp under "result_shown_time". Writes use apply, so they are saved in
 * the background while later reads see them at once.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.cleanmaster.CleanApplication;

/**
 * Outcome of the last home result page: whether trash was found and cleaned, and when the result
 * page was first shown.
 */
public class StateChecker {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("clean_prefs", Context.MODE_PRIVATE);
    }

    public static void setHasTrash(boolean hasTrash) {
        // Uses the application instance, so callers need no context.
        prefs(CleanApplication.getInstance()).edit().putBoolean("has_trash", hasTrash).apply();
    }

    /** True when the last result page followed a clean of found trash. */
    public static boolean isOptimized(Context context) {
        return prefs(context).getBoolean("has_trash", false);
    }

    /** 0 until markShown has run. */
    public static long getLastShownTime(Context context) {
        return prefs(context).getLong("result_shown_time", 0);
    }

    public static void markShown(Context context) {
        // Wall-clock milliseconds; each call replaces the time stored before.
        prefs(context).edit().putLong("result_shown_time", System.currentTimeMillis()).apply();
    }
}

/*
 * Stores home-screen figures in one private preferences file under fixed keys, reopening it on
 * every call. Each setter writes through apply, so reads see the value at once while the disk
 * write finishes later. Getters fall back to -1 for the first open time and to 0 for everything
 * else.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Home screen figures kept between runs: first open, scan and clean times, trash sizes.
 */
public class CleanPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("clean_prefs", Context.MODE_PRIVATE);
    }

    /** -1 until markFirstOpen has run. */
    public static long getFirstOpenTime(Context context) {
        return prefs(context).getLong("first_open_time", -1);
    }

    /**
     * Overwrites any earlier time on each call, so callers keep the true first open only by
     * calling it while getFirstOpenTime still returns -1.
     */
    public static void markFirstOpen(Context context) {
        prefs(context).edit().putLong("first_open_time", System.currentTimeMillis()).apply();
    }

    /** Start of the two-minute replay window: the last clean (0 when nothing was left) or replay. */
    public static long getLastScanTime(Context context) {
        return prefs(context).getLong("last_scan_time", 0);
    }

    public static void setLastScanTime(Context context, long time) {
        prefs(context).edit().putLong("last_scan_time", time).apply();
    }

    public static void setLastCleanTime(Context context, long time) {
        // Writes the same last_scan_time key as setLastScanTime, so a clean restarts the replay
        // window.
        setLastScanTime(context, time);
    }

    /** A real scan starts: counted, leaving the replay window as it is. */
    public static void recordScan(Context context) {
        // Starts from 0 when unset, so the first call stores 1.
        prefs(context).edit().putInt("scan_count", prefs(context).getInt("scan_count", 0) + 1).apply();
    }

    /** Everything cleaned since install, in bytes. */
    public static long getTotalCleanedSize(Context context) {
        return prefs(context).getLong("total_cleaned_size", 0);
    }

    public static void setTotalCleanedSize(Context context, long size) {
        // Stores the given total as is; adding a clean's size to getTotalCleanedSize is left to
        // the caller.
        prefs(context).edit().putLong("total_cleaned_size", size).apply();
    }

    /** Trash found by the last scan and left on the device. */
    public static long getRemainingTrashSize(Context context) {
        return prefs(context).getLong("remaining_trash_size", 0);
    }

    public static void setRemainingTrashSize(Context context, long size) {
        prefs(context).edit().putLong("remaining_trash_size", size).apply();
    }

    public static int getSlideGuideCount(Context context) {
        return prefs(context).getInt("slide_guide_count", 0);
    }

    public static void setSlideGuideCount(Context context, int count) {
        prefs(context).edit().putInt("slide_guide_count", count).apply();
    }
}

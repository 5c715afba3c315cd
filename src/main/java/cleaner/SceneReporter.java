/*
 * Stores one boolean and one timestamp per function in the private "function_state" file. Both are
 * keyed by the name of the function's normal item, so a function's two states share a key.
 * markFunctionState writes them, isFunctionNormal reads them back against the current time, and
 * report maps a scene type to the item to mark.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the state of each home function (battery, CPU, booster). A function is normal for
 * NORMAL_DURATION after its page (or a landing page for a matching scene) optimized it, and needs
 * optimizing again after that.
 */
public class SceneReporter {

    /**
     * 30 minutes in milliseconds, which is 1,800,000.
     */
    public static final long NORMAL_DURATION = 30 * 60 * 1000L;

    private static final String PREFS = "function_state";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The scene was handled on the landing page: its function counts as optimized. */
    public static void report(Context context, SceneType type) {
        switch (type) {
            case BATTERY_LOW:
            case BAT_SHARPDEC:
                markFunctionState(context, FunctionItem.BATTERY);
                break;
            case BG_CPU_OVERLOAD:
                markFunctionState(context, FunctionItem.CPUCOOL);
                break;
            // Every other scene type marks BOOSTER.
            default:
                markFunctionState(context, FunctionItem.BOOSTER);
                break;
        }
    }

    /**
     * Records item as the state of its function. Marking the normal item starts a new
     * NORMAL_DURATION; marking the over item ends the current one.
     */
    public static void markFunctionState(Context context, FunctionItem item) {
        String key = item.normal().name();
        // The flag is true only when item is its own normal item. The time is written in both
        // cases.
        prefs(context).edit()
                .putBoolean(key, item == item.normal())
                .putLong(key + "_time", System.currentTimeMillis())
                .apply();
    }

    /** Whether item's function (either of its two states may be passed) is in its normal state. */
    public static boolean isFunctionNormal(Context context, FunctionItem item) {
        String key = item.normal().name();
        SharedPreferences sp = prefs(context);
        long since = System.currentTimeMillis() - sp.getLong(key + "_time", 0);
        // A missing key reads as false, so a function never marked is not normal. A negative
        // since, meaning the stored time is ahead of the clock, also counts as not normal. For
        // example, a function marked normal at T and checked at T+10 min gives 600,000 <
        // 1,800,000, so it is normal, but at T+31 min it is not.
        return sp.getBoolean(key, false) && since >= 0 && since < NORMAL_DURATION;
    }

    public static boolean isCpuCool(Context context) {
        return isFunctionNormal(context, FunctionItem.CPUCOOL);
    }
}

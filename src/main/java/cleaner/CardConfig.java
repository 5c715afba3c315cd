/*
 * Keeps result-card settings in one private preferences file, reopened by name on every call. Only
 * the rated flag is written here; the card switches and the default-checked flag are only read,
 * falling back to on and off.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.cleanmaster.CleanApplication;

/**
 * Result-card settings: a switch per card key (on unless turned off), whether the clean ticks
 * everything by default (then the "clean again" card is pointless), and whether the user rated.
 */
public class CardConfig {
    private static final String PREFS = "card_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isCardOn(Context context, String cardKey) {
        return prefs(context).getBoolean("card_on_" + cardKey, true);
    }

    public static boolean isDefaultChecked() {
        // Reads through the application instance instead of a passed context, so it needs that
        // instance to exist.
        return prefs(CleanApplication.getInstance()).getBoolean("default_checked", false);
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean("rated", false);
    }

    public static void setRated(Context context) {
        prefs(context).edit().putBoolean("rated", true).apply();
    }
}

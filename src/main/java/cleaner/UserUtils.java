/*
 * Reads the stored mode through PrefsUtil and falls back to 1, the all-users mode, when none is
 * stored.
 */
package cleaner;

import android.content.Context;

/**
 * The user mode that selects rule rows (table e, column b). Mode 1 rows apply to everyone, so it is
 * also the mode of a user with no stored one.
 */
public class UserUtils {

    public static int getUserMode(Context context) {
        return PrefsUtil.getInt(context, "user_mode", 1);
    }
}

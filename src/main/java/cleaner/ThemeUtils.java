/*
 * Reads the night-mode bits from the system configuration.
 */
package cleaner;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Theme of the device.
 */
public class ThemeUtils {

    /** Whether the system is in night (dark) mode. */
    public static boolean isDarkTheme() {
        // The mask keeps only the night bits of uiMode; an undefined value counts as not dark.
        int mode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}

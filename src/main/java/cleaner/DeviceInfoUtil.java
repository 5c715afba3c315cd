/*
 * Small static readers of device facts.
 */
package cleaner;

import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceInfoUtil {

    /** The second ABI the device runs, or null when it has none. */
    public static String getSecondaryAbi() {
        // SUPPORTED_ABIS lists ABIs in preference order, so index 1 is the first fallback; the
        // field exists from API 21.
        return Build.SUPPORTED_ABIS.length > 1 ? Build.SUPPORTED_ABIS[1] : null;
    }

    /** Screen density in dots per inch, for example 480. */
    public static int getDensity(DisplayMetrics dm) {
        return dm.densityDpi;
    }
}

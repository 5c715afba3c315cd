/*
 * getKey ignores its context and returns the same AppConstants constant on every call.
 */
package cleaner;

import android.content.Context;

/**
 * The key the app signs its requests with: the app's secondary key, as it is shipped.
 */
public class KeyUtils {

    public static String getKey(Context context) {
        return AppConstants.SECONDARY_KEY;
    }
}

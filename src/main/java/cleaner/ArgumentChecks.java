/*
 * Holds static precondition checks for string arguments.
 */
package cleaner;

import android.text.TextUtils;

/**
 * Argument checks that throw IllegalArgumentException with the caller's message.
 */
public class ArgumentChecks {

    public static void requireNotEmpty(String value, String message) {
        // Both null and the empty string fail the check.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
    }
}

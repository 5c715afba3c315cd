/*
 * Creates, but does not show, a toast bound to the application context; the caller still has to
 * call show().
 */
package cleaner;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown through the application context, so they outlive the activity that asked.
 */
public class ToastUtil {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}

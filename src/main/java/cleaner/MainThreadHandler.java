/*
 * Handler base bound to the main looper whatever thread builds it.
 */
package cleaner;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}

/*
 * Wraps one static main-looper Handler, which any thread can use to post work to the main thread.
 */
package cleaner;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Always posted, even from the main thread, so it never runs inline.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Runs at once when already on the main thread, otherwise posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}

/*
 * Static entry point that forwards every call to one shared SdkDelegate. init hands the delegate
 * the application context, so a null context throws before the delegate is reached.
 */
package cleaner;

import android.content.Context;

public final class SdkFacade {
    private static SdkDelegate delegate = new SdkDelegate();

    public static String getVersion() {
        return delegate.getVersion();
    }

    public static boolean init(
        String evts,
        Context context
    ) {
        return delegate.init(evts, context.getApplicationContext());
    }

    public static boolean isReady() {
        return delegate.isReady();
    }
}

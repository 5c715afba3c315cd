/*
 * Builds a new VolumeObserver on every call, passing the handler, context, calculator and listener
 * through unchanged.
 */
package cleaner;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {

    public VolumeObserver create(
        Handler handler,
        final Context context,
        final VolumeRatioCalculator calculator,
        final VolumeListener listener
    ) {
        return new VolumeObserver(handler, context, calculator, listener);
    }
}

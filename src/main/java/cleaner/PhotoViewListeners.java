/*
 * Holds callback interfaces for a photo view. The only one reports a single tap with its
 * coordinates.
 */
package cleaner;

import android.view.View;

/**
 * Listeners of PhotoView.
 */
public class PhotoViewListeners {

    public interface OnViewTapListener {
        /**
         * A single tap on the view, at x, y in the view's pixels.
         */
        void onViewTap(View view, float x, float y);
    }
}

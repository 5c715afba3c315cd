/*
 * Draws its drawable through three matrices: baseMatrix fits and centres the image, zoomMatrix
 * holds the user's pinch and pan, and drawMatrix combines the two and is handed to the ImageView.
 * Touches go to a scale detector, only when zoomable, and to a gesture detector. The gesture
 * detector pans when zoomed in and reports confirmed single taps. A new drawable or a size change
 * refits the image and drops any zoom.
 */
package com.tools.cleanmaster.ui.view.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import cleaner.PhotoViewListeners;

/**
 * An image fitted to the view that, when zoomable, scales with two fingers (1x to 4x) and pans
 * with one; a single tap goes to the tap listener.
 */
public class PhotoView extends ImageView {
    /**
     * Upper bound for scale, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean zoomable = true;
    /**
     * Running product of the applied pinch factors; 1 means the fitted size.
     */
    private float scale = 1f;
    private PhotoViewListeners.OnViewTapListener onViewTapListener;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the MATRIX scale type, setImageMatrix would not affect drawing.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so scale stays between 1 and MAX_SCALE. At scale 3, a
                // pinch factor of 2 is cut to 4/3; at scale 1.2, a factor of 0.5 is raised to
                // 1/1.2.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Scaling about the pinch focus keeps the point between the fingers in place.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Pans only when zoomed in, so the fitted image stays put. Scroll distances are
                // the previous position minus the current one, so negating them moves the image
                // with the finger.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                }
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setOnViewTapListener(PhotoViewListeners.OnViewTapListener listener) {
        onViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Always consumes the touch so the rest of the gesture keeps arriving here.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    /**
     * Centres the whole image in the view and resets the zoom.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // Before layout the view has no size; onSizeChanged calls this again once it has one. The
        // check also avoids dividing by a zero width or height.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // For example, a 2000x1000 image in a 1000x1000 view gives fit 0.5 and is centred with 250
        // px above and below.
        float fit = Math.min(getWidth() / dw, getHeight() / dh);
        baseMatrix.setScale(fit, fit);
        baseMatrix.postTranslate((getWidth() - dw * fit) / 2, (getHeight() - dh * fit) / 2);
        zoomMatrix.reset();
        scale = 1f;
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so the pinch focus and pan offsets are in
        // view coordinates.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }
}

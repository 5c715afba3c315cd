/*
 * Plays a two-stage completion animation: a bitmap mark grows out of the view's center, then a
 * stroked white ring widens from minRadius toward half the view height while fading out.
 * setAnimationListener starts expandAnimator, whose end starts fadeAnimator, whose end clears
 * animating and calls onComplete. The animator callbacks only write bitmapSize, circleRadius and
 * alpha, and onDraw reads them. While animating is true, each draw posts another invalidate. Both
 * draw steps skip until onSizeChanged has set center.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.thinkingabout.memoryclean.R;
import cleaner.LogUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

public class CompleteMarkView extends View {
    /**
     * Smallest ring radius in pixels (83dp). The fade starts the ring here, and drawCircle skips
     * any smaller radius, which also hides the ring before the fade begins because circleRadius
     * starts at 0.
     */
    private int minRadius;
    /**
     * Target half-side of the bitmap square in pixels (100dp); drawBitmap extends bitmapSize to
     * each side of the center, so the mark ends 2 * maxSize across, e.g. 200dp.
     */
    private int maxSize;

    /**
     * True from setAnimationListener until fadeAnimator ends; it gates the self-invalidation loop
     * in onDraw.
     */
    private boolean animating;

    private Context context;
    private Paint paint;
    private DrawFilter drawFilter;

    private Point center;
    private Rect bounds;

    private Bitmap bitmap;

    private AnimationListener animationListener;

    private ValueAnimator fadeAnimator;
    private ValueAnimator expandAnimator;
    private int circleRadius;
    /**
     * Half the side of the square the bitmap is scaled into; it stays 0, an empty rectangle, until
     * expandAnimator runs.
     */
    private int bitmapSize;
    /**
     * Half the view height, set in updateCenter; the ring grows toward this radius.
     */
    private int halfSize;
    /**
     * Ring opacity on the 0 to 255 scale; it starts at 0 and fadeAnimator drives it from 175 down
     * to 0.
     */
    private int alpha;

    private int strokeWidth;

    public CompleteMarkView(Context context) {
        super(context);
        init(context);
    }

    public CompleteMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CompleteMarkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 83dp at density 1.5 is
     * 124.5, returned as 124.
     */
    static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        this.context = context;
        animating = false;
        maxSize = dpToPx(this.context, 100);
        // A zero stroke width makes the paint draw a one-pixel hairline regardless of density.
        strokeWidth = dpToPx(this.context, 0);
        minRadius = dpToPx(this.context, 83);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // alpha is still 0 here; drawCircle applies the current value on each draw.
        paint.setAlpha(alpha);
        expandAnimator = ValueAnimator.ofFloat(0, 1);
        fadeAnimator = ValueAnimator.ofFloat(0, 1);
        expandAnimator.setDuration(1000);
        fadeAnimator.setDuration(2000);
        // OvershootInterpolator pushes the value past 1 before settling, so bitmapSize briefly
        // exceeds maxSize and the mark overshoots its final size.
        expandAnimator.setInterpolator(new OvershootInterpolator());
        fadeAnimator.setInterpolator(new DecelerateInterpolator());
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float)animation.getAnimatedValue();
                bitmapSize = (int) (value * maxSize);
            }
        });
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float)animation.getAnimatedValue();
                // Radius runs from minRadius to halfSize and alpha from 175 to 0; e.g. minRadius
                // 166, halfSize 200 and value 0.5 give radius 183 and alpha 87. If halfSize is
                // below minRadius, the radius drops under minRadius after the first frame and
                // drawCircle stops drawing the ring.
                circleRadius = (int)(minRadius + (halfSize - minRadius) * value);
                alpha = (int)((1 - value) * 175.0f);
            }
        });
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the stages, so the fade starts only once the expansion has finished.
                fadeAnimator.start();
            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the flag ends the postInvalidate loop on the next draw; onComplete is
                // skipped when no listener was given.
                animating = false;
                if (animationListener != null) {
                    animationListener.onComplete();
                }
            }
        });

        // The cast requires complete_mark to be a bitmap drawable; the same bitmap is the source
        // for every frame.
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.complete_mark);
        bitmap = drawable.getBitmap();
        bounds = new Rect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCenter(w, h);
    }

    private void updateCenter(int w, int h) {
        // Both branches give h, so the radius follows the height; the center is the view's.
        int size = (w != h) ? h : w;
        halfSize = size / 2;
        // Recomputed on every size change, so the mark and ring stay centered after a resize.
        center = new Point(w / 2, h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The draw filter adds anti-aliasing to every paint used on this canvas, including the
        // null paint passed to drawBitmap.
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
        // The bitmap is drawn first so the ring is painted over it.
        drawBitmap(canvas);
        drawCircle(canvas);
        invalidateIfAnimating();
    }

    private void invalidateIfAnimating() {
        if (!animating) {
            return;
        }
        // Posting from inside onDraw schedules the next frame; this repeats until fadeAnimator's
        // end clears animating.
        postInvalidate();
    }

    private void drawCircle(Canvas canvas) {
        if (circleRadius < minRadius) {
            return;
        }
        if (center == null) {
            return;
        }
        paint.setAlpha(alpha);
        canvas.drawCircle(center.x, center.y, circleRadius, paint);
    }

    private void drawBitmap(Canvas canvas) {
        if (bounds == null || bitmap == null) {
            return;
        }
        if (center == null) {
            return;
        }
        // The destination is a square of side 2 * bitmapSize around the center, and the whole
        // bitmap is scaled into it; e.g. bitmapSize 150 at center (200, 300) gives (50, 150) to
        // (350, 450).
        bounds.set(center.x - bitmapSize, center.y - bitmapSize, center.x + bitmapSize, center.y + bitmapSize);
        // Logs the rectangle on every frame.
        LogUtil.warn("drawCompleteMark", bounds.toString());
        canvas.drawBitmap(bitmap, null, bounds, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Setting the listener is what starts the animation.
     */
    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
        // animating is set before the first frame is posted so that onDraw keeps invalidating from
        // the start.
        animating = true;
        expandAnimator.start();
        postInvalidate();
    }

    /**
     * Receives onComplete once fadeAnimator ends.
     */
    public static interface AnimationListener {
        public void onComplete();
    }
}

/*
 * Draws an indeterminate spinner: a gray arc rotates around a centered circle while its sweep
 * alternately grows and shrinks, and outside circle mode a faint full ring is drawn too. Circle
 * mode, read from an attribute, picks the stroke width and default diameter. onMeasure asks for
 * that diameter plus padding, and onSizeChanged rebuilds the paints and fits the oval. onDraw
 * advances the inner Spinner by the real time since the previous frame, then calls invalidate, so
 * the view redraws every frame while it is being drawn.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.thinkingabout.memoryclean.R;
import cleaner.ScreenSize;

public class ProgressBarView extends View {

    private static final String TAG = "ProgressBarView";

    private boolean circleMode = false;
    private Spinner spinner;
    private int size;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.ProgressBarView));
        initSpinner(context);
    }

    private void readAttributes(TypedArray a) {
        int mode = a.getInt(R.styleable.ProgressBarView_circleMode, 2);
        // Only 1 selects circle mode; the default 2 and any other value keep the smaller style.
        if (mode == 1) {
            circleMode = true;
        }

        a.recycle();
    }

    private void initSpinner(Context context) {
        float strokeWidth = ScreenSize.dpToPx(context, circleMode ? 3.33f : 1.33f);
        // Serves as the largest sweep: Spinner subtracts maxSweep, giving a sweepRange of 284
        // degrees.
        float innerRadiusRatio = 300f;
        // The faint full ring appears only outside circle mode.
        boolean viewBack = !circleMode;
        spinner = new Spinner(strokeWidth, innerRadiusRatio, viewBack);
        // Default diameter: 46dp in circle mode, 19.66dp otherwise.
        size = ScreenSize.dpToPx(context, circleMode ? 46 : 19.66f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = size + getPaddingLeft() + getPaddingRight();
        int defaultHeight = size + getPaddingTop() + getPaddingBottom();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the given size, AT_MOST the smaller of default and allowed, UNSPECIFIED
        // the default; e.g. size 40 with 4px padding per side gives 48, which AT_MOST 30 cuts to
        // 30.
        int width = defaultWidth;
        if (widthMode == MeasureSpec.EXACTLY) {
            // Fill parent
            width = widthAllowed;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Less is better; use only what we need
            width = Math.min(defaultWidth, widthAllowed);
        }
        int height = defaultHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            // Fill parent
            height = heightAllowed;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Less is better; use only what we need
            height = Math.min(defaultHeight, heightAllowed);
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Paints are rebuilt on each size change; Spinner.draw also creates them if still missing.
        spinner.createPaints();

        updateArcBounds(w, h);
        invalidate();
    }

    /**
     * Fits a square into the padded area, no larger than 2 * size minus twice the stroke, centers
     * it and insets it by the stroke; e.g. w = h = 100, no padding, size 40, stroke 3 gives a
     * square of min(100, 74) = 74 at offset 13 and an oval from 16 to 84.
     */
    private void updateArcBounds(int w, int h) {
        // Lets calculate the remaining size available
        float arcWidth = spinner.strokeWidth;
        int remainingWidth = w - getPaddingLeft() - getPaddingRight();
        int remainingHeight = h - getPaddingTop() - getPaddingBottom();
        float remainingSquare = Math.min(remainingWidth, remainingHeight);
        remainingSquare = Math.min(remainingSquare, 2 * size - 2 * arcWidth);
        float desiredWidthLeft = (remainingWidth - remainingSquare) / 2;
        float desiredHeightLeft = (remainingHeight - remainingSquare) / 2;

        // update the arc bounds to draw to
        float left, top, right, bottom;
        left = desiredWidthLeft + getPaddingLeft();
        top = desiredHeightLeft + getPaddingTop();
        right = left + remainingSquare;
        bottom = top + remainingSquare;

        spinner.oval = new RectF(left + arcWidth, top + arcWidth, right - arcWidth, bottom
                - arcWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        spinner.draw(canvas);
        // Invalidating from onDraw requests the next frame, so the spinner animates for as long as
        // the view keeps being drawn.
        invalidate();
    }

    static class Spinner {
        public RectF oval = new RectF();

        /**
         * Degrees per millisecond, i.e. 300 degrees per second.
         */
        public float speed = 0.3f; // Rotation speed

        public float startAngle = 0;

        public float sweepAngle = 0;

        public float sweepRange;

        private int trackColor = 0xFFB2B2B2;
        /**
         * Nearly transparent white, used for the full ring; trackColor is the moving arc's color.
         */
        private int arcColor = 0x0DFFFFFF;

        /**
         * Minimum drawn sweep; draw adds it to sweepAngle, so the arc spans 16 to 300 degrees.
         */
        public float maxSweep = 16;

        public boolean growing = true;

        public int elapsed = 0;

        private Paint trackPaint;

        private Paint arcPaint;

        /**
         * Uptime of the previous frame; because it starts at 0, the first deltaTime is the whole
         * uptime, so the arc's starting angle on the first frame comes from that large jump.
         */
        public long lastFrameTime = 0;

        /**
         * Time spent in the pause before a phase; a phase runs only once this reaches
         * animSwitchTime.
         */
        public long accumulatedTime = 0;

        /**
         * Pause in milliseconds between sweep phases, during which the sweep stays fixed.
         */
        private int animSwitchTime = 200;

        private Interpolator interpolator = new AccelerateDecelerateInterpolator();

        private float strokeWidth;

        private boolean showTrack;

        public Spinner(float pixelWidth, float innerRadiusRatio, boolean showTrack) {
            strokeWidth = pixelWidth;
            sweepRange = innerRadiusRatio - maxSweep;
            this.showTrack = showTrack;
        }

        public void createPaints() {
            trackPaint = new Paint();
            trackPaint.setColor(trackColor);
            trackPaint.setAntiAlias(true);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);
            arcPaint = new Paint();
            arcPaint.setColor(arcColor);
            arcPaint.setAntiAlias(true);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setStrokeWidth(strokeWidth);
        }

        public void draw(Canvas canvas) {
            long deltaTime = SystemClock.uptimeMillis() - lastFrameTime;
            lastFrameTime = SystemClock.uptimeMillis();

            float deltaNormalized = deltaTime * speed;
            startAngle += deltaNormalized;

            if (startAngle > 360) {
                startAngle -= 360;
            }

            // Copied before updateSweep, so a start shift made while shrinking shows on the next
            // frame.
            float startAngle = this.startAngle;
            updateSweep(deltaTime);
            float sweepAngle = this.sweepAngle + this.maxSweep;

            if (trackPaint == null || arcPaint == null) {
                createPaints();
            }
            // The rotating arc uses trackPaint; the ring drawn from 360 over 360 degrees is a full
            // circle.
            canvas.drawArc(oval, startAngle, sweepAngle, false, trackPaint);
            if (showTrack) {
                canvas.drawArc(oval, 360, 360, false, arcPaint);
            }
        }

        /**
         * Frame time first fills the 200 ms pause, then elapsed within a 500 ms phase. Growing
         * sets the sweep to interpolated * sweepRange; shrinking sets sweepRange * (1 -
         * interpolated) and advances startAngle by the amount removed, so the trailing end catches
         * up while the leading end keeps rotating. E.g. halfway through growing the interpolation
         * is 0.5, the sweep 142 and the drawn arc 158 degrees.
         */
        public void updateSweep(long frameTime) {
            if (accumulatedTime < animSwitchTime) {
                accumulatedTime += frameTime;
                return;
            }

            elapsed += frameTime;
            float time = 1000 / 2f;
            // Passing the phase end keeps the excess in elapsed, restarts the pause and reverses
            // direction.
            if (elapsed > time) {
                elapsed -= time;
                accumulatedTime = 0;
                growing = !growing;
            }
            float factor = elapsed / time;
            float interpolated = interpolator.getInterpolation(factor);
            if (growing) {
                sweepAngle = interpolated * sweepRange;
            } else {
                float sweep = sweepRange * (1 - interpolated);
                startAngle += (sweepAngle - sweep);
                sweepAngle = sweep;
            }
        }
    }
}

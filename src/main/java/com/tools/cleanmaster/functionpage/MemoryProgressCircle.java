/*
 * Draws a ring made of two concentric circles at the same radius, the thicker one first and the
 * thinner one over it, then a gradient arc whose sweep follows percent. init reads colours and
 * stroke widths from XML attributes, or uses dp-scaled defaults when there are none. setPercent
 * clamps, stores and redraws. setSmoothPercent hands the target to a SmoothHandler that is created
 * on first use and holds this view only through a weak reference; setPercent keeps that handler in
 * sync.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.thinkingabout.memoryclean.R;
import cleaner.PercentView;
import cleaner.SmoothHandler;

import java.lang.ref.WeakReference;

/**
 * Circular progress: an outer ring, an inner ring, and a sweep-gradient arc drawn clockwise from
 * the top. percent ranges from 0 to 1 and can be animated via SmoothHandler.
 */
public class MemoryProgressCircle extends View implements PercentView {

    private Paint arcPaint;//画扇形・弧形进度条
    private Paint maxCirclePaint;//画最外圈
    private Paint innerCirclePaint;//画最内最细圈

    private RectF arcRect;//扇形画的矩形
    /**
     * This is recomputed at the start of every onDraw from the view width.
     */
    private int arcRadius = 200;

    private SmoothHandler smoothHandler;

    // attrs
    private float percent;
    private int maxStrokeWidth;
    private int innerStrokeWidth;
    private int strokeWidth;
    private int startColor;
    private int middleColor;
    private int endColor;
    private int maxCircleColor;
    private int innerCircleColor;


    // gen
    private int startRed;
    private int startGreen;
    private int startBlue;
    /**
     * These hold the per-channel differences end − start, filled by computeColorDeltas.
     */
    private int redDelta;
    private int greenDelta;
    private int blueDelta;
    /**
     * gradientColors and gradientPositions are used while 0 < percent < 1; sweepColors and
     * sweepPositions give a two-stop gradient at 0 and at 1.
     */
    private int[] gradientColors;
    private int[] sweepColors;
    private float[] gradientPositions;
    private float[] sweepPositions;

    public MemoryProgressCircle(Context context) {
        super(context);
        init(context, null);
    }

    public MemoryProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MemoryProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // -1 means there is no value yet and no arc is drawn; the layout editor shows 0.6 instead.
        float defalutPercent = isInEditMode() ? .6f : -1f;
        // This is 18 dp rounded to pixels; for example, density 2.0 gives (int) 36.5 = 36.
        int defaultStrokeWidth = (int) (18.0f * getResources().getDisplayMetrics().density + 0.5f);

        if (context != null && attrs != null) {

            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.MemoryProgressCircle);

                percent = typedArray.getFloat(R.styleable.MemoryProgressCircle_mpc_percent, defalutPercent);
                strokeWidth = (int) typedArray.getDimension(R.styleable.MemoryProgressCircle_mpc_stroke_width, defaultStrokeWidth);
                startColor = typedArray.getColor(R.styleable.MemoryProgressCircle_mpc_start_color,getResources().getColor(R.color.mpc_start_color));
                endColor = typedArray.getColor(R.styleable.MemoryProgressCircle_mpc_end_color,getResources().getColor(R.color.mpc_end_color));
                middleColor = typedArray.getColor(R.styleable.MemoryProgressCircle_mpc_middle_color,getResources().getColor(R.color.mpc_end_color));
                // The fallbacks here are 28 and 10 unscaled pixels, while the branch without
                // attributes multiplies the same numbers by density.
                maxStrokeWidth = (int) typedArray.getDimension(R.styleable.MemoryProgressCircle_max_stroke_width, 28.0f);
                innerStrokeWidth = (int) typedArray.getDimension(R.styleable.MemoryProgressCircle_inner_stroke_width, 10.0f);
                maxCircleColor = typedArray.getColor(R.styleable.MemoryProgressCircle_max_circle_color,getResources().getColor(R.color.mpc_end_color));
                innerCircleColor = typedArray.getColor(R.styleable.MemoryProgressCircle_inner_circle_color,getResources().getColor(R.color.mpc_end_color));

            } finally {
                if (typedArray != null) {
                    // The array is recycled in finally, so it is released even if reading an
                    // attribute throws.
                    typedArray.recycle();
                }
            }

        } else {

            strokeWidth = defaultStrokeWidth;
            percent = defalutPercent;

            startColor = getResources().getColor(R.color.mpc_start_color);
            endColor = getResources().getColor(R.color.mpc_end_color);
            // Without attributes, the middle, outer and inner circle colours all take the end
            // colour.
            middleColor = maxCircleColor = innerCircleColor = endColor;
            maxStrokeWidth  = (int) (28.0f * getResources().getDisplayMetrics().density + 0.5f);
            innerStrokeWidth = (int) (10.0f * getResources().getDisplayMetrics().density + 0.5f);

        }

        arcRect = new RectF();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);//Style#STROKE填充不带阴影,FILL 填充带阴影
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setDither(true);// 设置抖动效果，平滑颜色过渡
        // Round caps extend each end of the arc by half the stroke width.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);// Cap#ROUND (or SQUARE) draw round corners.

        //画最外光圈圆
        maxCirclePaint = new Paint();
        maxCirclePaint.setAntiAlias(true);
        maxCirclePaint.setStrokeWidth(maxStrokeWidth);
        maxCirclePaint.setStyle(Paint.Style.STROKE);
        maxCirclePaint.setColor(maxCircleColor);

        //画最内的圈圈
        innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStrokeWidth(innerStrokeWidth);
        innerCirclePaint.setStyle(Paint.Style.STROKE);
        innerCirclePaint.setColor(innerCircleColor);

        // This call must follow the colour setup above, since it reads startColor and endColor.
        computeColorDeltas();

        gradientColors = new int[]{startColor, middleColor, endColor};
        sweepColors = new int[]{startColor, endColor};
        gradientPositions = new float[3];
        gradientPositions[0] = 0.0f;
        gradientPositions[2] = 1.0f;

        sweepPositions = new float[2];
        sweepPositions[0] = 0.0f;
        sweepPositions[1] = 1.0f;
    }

    private void computeColorDeltas() {
        // The masks take the 8-bit red, green and blue channels and ignore alpha; for example,
        // 0xFF3366CC gives 0x33, 0x66 and 0xCC.
        int startR = (startColor & 0xff0000) >> 16;
        int startG = (startColor & 0xff00) >> 8;
        int startB = (startColor & 0xff);

        int endR = (endColor & 0xff0000) >> 16;
        int endG = (endColor & 0xff00) >> 8;
        int endB = (endColor & 0xff);

        startRed = startR;
        startGreen = startG;
        startBlue = startB;

        // A delta is negative when that channel is lower in the end colour.
        redDelta = endR - startR;
        greenDelta = endG - startG;
        blueDelta = endB - startB;
    }


    @Override
    public void setPercent(float percent) {
        //get rid of noise value
        percent = Math.max(0.0f, Math.min(1.0f, percent));
        // Clamping turns 1.2 into 1 and −0.3 into 0; the handler, if one exists, gets the clamped
        // value even when no redraw follows.
        if (this.smoothHandler != null) {
            this.smoothHandler.syncPercent(percent);
        }

        // The view redraws only when the value changes.
        if (this.percent != percent) {
            this.percent = percent;

            invalidate();
        }
    }

    public void setSmoothPercent(float percent) {
        // Both overloads create the SmoothHandler on first use.
        getSmoothHandler().animateTo(percent);
    }

    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().animateTo(percent, duration);
    }

    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            // The weak reference lets this view be collected even while the handler exists.
            smoothHandler = new SmoothHandler(new WeakReference<PercentView>(this));
        }
        return smoothHandler;
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, width 400 and maxStrokeWidth 56 give a radius of 172.
        arcRadius = getWidth() / 2 - maxStrokeWidth / 2;//之所以要减去maxStrokeWidth除以2，是为了考虑最外圈那个圆，保留空间。

        final int count = canvas.save();
        int cx = getWidth() / 2;
        // Both centre coordinates come from the width, so the circles sit width/2 from the top.
        int cy = getWidth() / 2;

        // 只影响绘制，不改变 percent; -1 (no value yet) draws no arc
        float drawPercent = Math.max(0f, percent);
        // Values between 0.97 and 1 are drawn as 0.97 (349.2°), while exactly 1 still draws the
        // full circle.
        if (drawPercent > 0.97 && drawPercent < 1){
            drawPercent = 0.97f;
        }
        // 开始画最外层的大圆
        drawMaxCircle(cx, cy, canvas);
        //画最内侧小圆
        drawInnerCircle(cx, cy, canvas);

        // This second save is paired with the restore below, which undoes the rotation before
        // restoreToCount returns to the first save.
        canvas.save();

        // 开始画弧
        canvas.rotate((-90), cx, cy);
        // After the −90° rotation, angle 0 for both drawArc and the SweepGradient points up, so
        // the arc starts 5° clockwise from the top.
        int[] colors;
        float[] positions;
        if (drawPercent < 1.0f && drawPercent > 0.0f) {
            // The middle colour sits at half the drawn fraction of the turn; for example, percent
            // 0.6 puts it at 0.3, about midway along a 216° arc.
            gradientPositions[1] = (drawPercent) / 2.0f;
            colors = gradientColors;
            positions = gradientPositions;
        } else {
            // At 0 or 1, the gradient runs from the start colour to the end colour over the full
            // turn.
            colors = sweepColors;
            positions = sweepPositions;
        }
        // A new gradient is built each frame because its stops change with percent; it is centred
        // on the measured size, while the circles use getWidth.
        arcPaint.setShader(new SweepGradient(getMeasuredWidth() / 2, getMeasuredHeight() / 2, colors, positions));
        arcRect.set(getMeasuredWidth() / 2 - arcRadius, getMeasuredHeight() / 2 - arcRadius, getMeasuredWidth() / 2 + arcRadius, getMeasuredHeight() / 2 + arcRadius);
        // The sweep is 360·drawPercent degrees; for example, 0.5 gives 180°.
        canvas.drawArc(arcRect, 5, 360 * drawPercent, false, arcPaint);

        canvas.restore();
        canvas.restoreToCount(count);
    }

    /**
     * 画两层最粗线圈中的最外层较细的线圈
     * @param cx 中心点
     * @param cy 中心点
     * @param canvas 画布
     */
    private void drawMaxCircle(int cx, int cy, Canvas canvas) {
        // This circle is drawn at arcRadius with the wide stroke, so it straddles the arc's path.
        canvas.drawCircle(cx, cy, arcRadius, maxCirclePaint);
    }

    /**
     * 画两层最粗线圈中的里层较细的线圈
     * @param cx 中心点
     * @param cy 中心点
     * @param canvas 画布
     */
    private void drawInnerCircle(int cx, int cy, Canvas canvas) {
        // This circle has the same radius but a narrower stroke and is drawn on top, so it shows
        // as a thin line through the middle of the wider band.
        canvas.drawCircle(cx, cy, arcRadius, innerCirclePaint);
    }


}

/*
 * Draws a cooling animation: a radial-gradient disc and a stroked ring centred in the view, plus a
 * snow bitmap. Once setListener is called, the snow drops toward the centre over 1000 ms while
 * flipping horizontally, and during that motion it shows only where the circle bitmap has alpha.
 * init loads the bitmaps, and onSizeChanged then derives every position and the gradient from the
 * view size and those bitmap sizes. onDraw keeps requesting frames until the time is up, then
 * reports the end to the listener and from then on draws the snow still.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.thinkingabout.memoryclean.R;
import cleaner.ScreenSize;

public class CoolDownView extends View {

    // 雪花图片
    private Bitmap snowBitmap;

    // 圆环图片
    private Bitmap circleBitmap;

    private Paint ringPaint;
    private Paint gradientPaint;
    private Paint bitmapPaint;
    private Matrix snowMatrix;
    private Xfermode xfermode;

    private PaintFlagsDrawFilter drawFilter;

    // 开始时间
    private long startTime = -1;

    // 角速度
    private double angularVelocity;

    private Interpolator interpolator;

    private AnimationListener listener;

    private int viewWidth;
    private int viewHeight;
    // 圆的宽度
    private float circleWidth;

    /**
     * The fall ends with the snow's top edge this far above centerY, so the bitmap ends centred
     * vertically on the view.
     */
    private int snowHalfHeight;

    private float centerX;
    private float centerY;

    /**
     * Top-left corner of the snow bitmap: snowX stays fixed at horizontal centring, while snowY is
     * recomputed on every animated frame.
     */
    private float snowX;
    private float snowY;

    /**
     * srcRect covers the whole circle bitmap, and dstRect places it at its own pixel size centred
     * on (centerX, centerY); drawSnow uses this box for masking.
     */
    private Rect srcRect;
    private Rect dstRect;

    private int gradientColors[];
    private float gradientPositions[];

    // 内层圆环与外层圆环之间的渐变环的宽度
    private int circleFixHeight;

    /**
     * animating turns on snow drawing; finished then holds the snow at its last position without
     * requesting more frames.
     */
    private boolean animating = false;

    private boolean finished = false;

    /**
     * 圆环图片宽高的一半
     */
    private int circleHalfWidth;
    private int circleHalfHeight;

    private Context context;



    public CoolDownView(Context context) {
        super(context);
        init(context);
    }

    public CoolDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoolDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

            viewWidth = w;
            viewHeight = h;
            // Integer division happens before widening, so a width of 301 gives centerX 150, not
            // 150.5.
            centerX = w / 2;
            centerY = h / 2;

            int bitmapWidth = circleBitmap.getWidth();
            int bitmapHeight = circleBitmap.getHeight();
            circleHalfWidth = bitmapWidth / 2;
            circleHalfHeight = bitmapHeight / 2;

            int snowWidth = snowBitmap.getWidth();
            int snowHeight = snowBitmap.getHeight();
            snowHalfHeight = snowHeight / 2;

            // This holds the full bitmap width, which onDraw uses as the distance the snow falls
            // from above the centre.
            circleWidth = bitmapWidth;

            // This is the starting y before any animated frame; onDraw overwrites it once the
            // animation runs.
            snowY = (centerY - snowHeight) / 2;
            snowX = (viewWidth - snowWidth) / 2;

            srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            dstRect = new Rect((int)centerX - circleHalfWidth, (int)centerY - circleHalfHeight, (int)centerX
                    + circleHalfWidth, (int)centerY + circleHalfHeight);

            // 径向渐变，半径为圆环的半径+固定宽度
            Shader shader = new RadialGradient(centerX, centerY, circleHalfWidth + circleFixHeight, gradientColors,
                    gradientPositions, Shader.TileMode.CLAMP);
            // The shader is set here rather than in initPaints because its centre and radius
            // depend on the view size; with the colours from init, the inner colour holds out to
            // 85% of the radius and then fades to transparent at the edge.
            gradientPaint.setShader(shader);
            // With this value, sin(angularVelocity·t + π/2) in onDraw completes exactly one cycle
            // during the 1000 ms run.
            angularVelocity = Math.PI * 2 / 1000;
        }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置抗锯齿
        canvas.setDrawFilter(drawFilter);

        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        // 画渐变环
        canvas.drawCircle(centerX, centerY, circleHalfWidth + circleFixHeight, gradientPaint);

        // 画外层圆环
        canvas.drawCircle(centerX, centerY, circleHalfWidth, ringPaint);

        // The disc and ring are drawn on every frame; snow appears only after setListener sets
        // animating.
        if (!animating) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (startTime == -1) {
            // 第一次绘制，记录开始时间
            startTime = currentTime;

            if (listener != null) {
                listener.onAnimationStart();
            }
        }

        // Once finished, frames just redraw the snow at its final position and stop requesting
        // further invalidations.
        if (finished == true) {
            // 已经结束了
            drawSnow(canvas, true);
            return;
        }

        // Elapsed time picks the phase: under 1000 ms draws a moving frame, and anything later
        // ends the run on this frame.
        if (currentTime - startTime < 1000) {
            long durationTime = currentTime - startTime;

            // 匀速位移
            float rate = durationTime / (float)1000;
            float interpolation = interpolator.getInterpolation(rate);
            // With the linear interpolator, the top edge moves from centerY − circleWidth toward
            // centerY − snowHalfHeight. For example, centerY 300, circleWidth 200 and
            // snowHalfHeight 50 give 100 at 0 ms, 175 at 500 ms and nearly 250 just before 1000
            // ms.
            snowY = (int)(interpolation * (circleWidth - snowHalfHeight)) + centerY - circleWidth;

            // 旋转变化
            double scale = Math.sin(angularVelocity * durationTime + Math.PI / 2);

            // scale equals cos(2π·t/1000): 1 at 0 ms, 0 at 250 ms, −1 (mirrored) at 500 ms and 1
            // again at 1000 ms. Applied to x only, it makes the snow look as if it turns about a
            // vertical axis.
            snowMatrix.setTranslate(snowX, snowY);
            // postScale is applied after the translation and pivots on the view centre; because
            // snowX centres the bitmap horizontally, the snow stays centred while it flips.
            snowMatrix.postScale((float)scale, 1.0f, centerX, centerY);

            drawSnow(canvas, false);

            // This schedules the next frame, so the animation loop continues only while this
            // branch runs.
            postInvalidate();
        } else {
            if (snowY > centerY) {
                // 下落超过中点线，强制显示在中间
                snowY = centerY;
            }

            drawSnow(canvas, true);

            if (listener != null) {
                listener.onAnimationEnd();
            }

            // Later frames take the finished branch and request no more invalidations.
            finished = true;
        }
    }

    /**
     * When simple is true, the bitmap is drawn unmasked at (snowX, snowY) and snowMatrix is
     * ignored, so the resting snow shows no flip. Otherwise the snow is drawn through snowMatrix
     * into an offscreen layer and clipped to the circle.
     */
    private void drawSnow(Canvas canvas, boolean simple) {
        // 雪花
        if (simple) {
            // 只画雪花就行了
            canvas.drawBitmap(snowBitmap, snowX, snowY, bitmapPaint);
        } else {
            // An offscreen layer is needed so that DST_IN affects only the snow drawn inside it,
            // not the disc and ring already on the canvas.
            int layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.MATRIX_SAVE_FLAG
                    | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            canvas.drawBitmap(snowBitmap, snowMatrix, bitmapPaint);

            // 圆环
            bitmapPaint.setXfermode(xfermode);
            // Under DST_IN the circle bitmap's colours are not drawn; only its alpha scales the
            // snow already in the layer.
            canvas.drawBitmap(circleBitmap, srcRect, dstRect, bitmapPaint);
            // The mode is cleared so the shared bitmapPaint draws normally on the simple path.
            bitmapPaint.setXfermode(null);

            // This composites the masked layer back onto the view's canvas.
            canvas.restoreToCount(layerId);
        }
    }

    // 初始化画笔
    private void initPaints() {
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(getResources().getColor(R.color.outer_circle_color));
        ringPaint.setDither(true);

        // 设置外圆环宽度
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        ringPaint.setStrokeWidth(ScreenSize.dpToPx(context,3.0f));

        // No shader is set yet; onSizeChanged attaches the radial gradient once the view size is
        // known.
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setDither(true);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
    }

    /**
     * 设置DST_IN模式，只保留雪花与圆环重叠的部分
     */
    private void initXfermode() {
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    private void initBitmaps() {
        // The snow bitmap is decoded through ScreenSize.decodeSampledBitmap with a 210 dp by 210
        // dp request; its size later fixes snowHalfHeight and snowX.
        snowBitmap = ScreenSize.decodeSampledBitmap(getResources(),R.drawable.cpu_cool_down_snow,ScreenSize.dpToPx(getContext(),210.0f),ScreenSize.dpToPx(getContext(),210.0f));
        BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.cpu_cool_down_circle_bg);
        // The circle bitmap's own pixel size sets the ring radius and the mask box in
        // onSizeChanged.
        circleBitmap = drawable.getBitmap();
    }

    private void init(Context context) {
        this.context = context;
        initPaints();
        // Bitmaps are loaded here so they exist before onSizeChanged reads their sizes.
        initBitmaps();
        initXfermode();

        // onDraw installs this filter to add anti-aliasing and bitmap filtering to every draw,
        // without clearing any flags.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        interpolator = new LinearInterpolator();

        gradientColors = new int[] { getResources().getColor(R.color.inner_circle_color),
                getResources().getColor(R.color.inner_circle_color), Color.TRANSPARENT };
        gradientPositions = new float[] { 0.0f, 0.85f, 1.0f };
        // This extra radius is added beyond the circle bitmap's half width when drawing the
        // gradient disc.
        circleFixHeight = (int)getResources().getDimension(R.dimen.circle_fix_height);

        snowMatrix = new Matrix();
    }

    public interface AnimationListener {
        void onAnimationStart();
        void onAnimationEnd();
    }

    /**
     * Setting a listener is what starts the animation. It also clears finished and the start time.
     */
    public void setListener(AnimationListener listener) {
        this.listener = listener;
        animating = true;
        finished = false;
        startTime = -1;
        postInvalidate();
    }
}

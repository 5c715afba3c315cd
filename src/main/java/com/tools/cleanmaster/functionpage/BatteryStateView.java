/*
 * Draws a circular battery gauge: a filled disc with a ring, two waves that move in opposite
 * directions clipped to the disc, and the current percent as centered text. startWave picks the
 * normal or over colors, starts an endless horizontal wave animation, and 300 ms later starts a
 * level animation. The level animation raises the water from 0 to the target percent and updates
 * the displayed number as it goes. Each frame, onDraw calls getMaskBitmap, which draws the output
 * of getWaveBitmap inside the disc. The gauge is laid out from height on both axes, so the circle
 * sits at (height/2, height/2). release stops both animations and drops the cached bitmaps.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.thinkingabout.memoryclean.R;
import cleaner.ScreenSize;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

public class BatteryStateView extends View {

    private Context context;
    private int width;
    private int height;
    private Path pathA;
    private Path pathB;
    private Paint wavePaint;
    private Paint gradientPaint;
    /**
     * Given in dp here; the constructor converts it to pixels.
     */
    private int waveLength = 200;
    private int waveOffset;
    private int reverseOffset;
    private int waveCount;
    /**
     * Starts far below the view, so no water shows until the level animation sets a real value.
     */
    private int waterLevelY = Integer.MAX_VALUE;
    ValueAnimator waveAnimator;
    ValueAnimator levelAnimator;
    /**
     * Holds the target percent from startWave. It is both the level animation's end value and the
     * basis of its duration.
     */
    private int percentDuration = 1;
    private boolean isNormal = true;
    private Paint maskPaint;
    private Paint innerCirclePaint;
    private Paint outerCirclePaint;
    private Paint textPaint;
    private int percent = 0;
    LinearGradient gradient;

    Bitmap bitmap;
    Bitmap waveBitmap;

    public BatteryStateView(Context context) {
        this(context, null);
    }

    public BatteryStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        pathB = new Path();
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pathA = new Path();
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        waveLength = ScreenSize.dpToPx(context, waveLength);
        //以上是各个Path和paint的初始化
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setFilterBitmap(true);
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint.setColor(ContextCompat.getColor(context, R.color.function_battery_inner_circle));
        innerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerCirclePaint.setStrokeWidth(ScreenSize.dpToPx(context, 10));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(ScreenSize.dpToPx(context, 53));
        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint.setColor(ContextCompat.getColor(context, R.color.function_battery_outer_circle));
        outerCirclePaint.setStyle(Paint.Style.STROKE);
        outerCirclePaint.setStrokeWidth(ScreenSize.dpToPx(context, 14));
    }

    public BatteryStateView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.width = w;
        // Integer division comes first. For example, width 720 and waveLength 600 give 1, then
        // 1+1.5=2.5, which rounds to 3 waves. That is enough for the path to reach past the right
        // edge while it is shifted.
        waveCount = (int) Math.round(width / waveLength + 1.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both circles share the radius height/2 minus 20 dp. The 14 dp outer ring is drawn over
        // the filled inner disc.
        canvas.drawCircle(height / 2, height / 2, height / 2 - ScreenSize.dpToPx(context, 20), innerCirclePaint);
        canvas.drawCircle(height / 2, height / 2, height / 2 - ScreenSize.dpToPx(context, 20), outerCirclePaint);
        canvas.drawBitmap(getMaskBitmap(), 0, 0, null);
        // Centers the text: x is (height minus text width)/2. The baseline is (height - descent -
        // ascent)/2, which works because ascent is negative. For example, height 600, ascent -100
        // and descent 30 give a baseline of 335.
        canvas.drawText(percent + "%", (height - textPaint.measureText(percent + "%")) / 2, (height - textPaint.descent() - textPaint.ascent()) / 2, textPaint);
    }

    private Bitmap getMaskBitmap() {
        if (bitmap == null) {
            // Made at height×height on first use and kept until release; a later size change does
            // not resize it.
            bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(Color.argb(0, 0, 0, 0));//清空画布
        Canvas canvas = new Canvas(bitmap);
        // 画 DST
        maskPaint.setXfermode(null);
        maskPaint.setStrokeWidth(1f);
        maskPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(height / 2, height / 2, height / 2 - ScreenSize.dpToPx(context, 20), maskPaint);
        // 画 SRC
        maskPaint.setStrokeWidth(1f);
        maskPaint.setStyle(Paint.Style.FILL);
        // SRC_IN keeps wave pixels only where the disc was drawn just before, which clips the
        // waves to the circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(getWaveBitmap(), 0, 0, maskPaint);
        return bitmap;
    }

    private Bitmap getWaveBitmap() {
        if (waveBitmap == null) {
            waveBitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888);
        }
        waveBitmap.eraseColor(Color.argb(0, 0, 0, 0));//清空画布
        Canvas canvas = new Canvas(waveBitmap);
        pathA.reset();
        pathB.reset();
        pathA.moveTo(0, waterLevelY);
        pathB.moveTo(0, waterLevelY);
        for (int i = 0; i < waveCount; i++) {
            // Each pass adds one full wavelength: pathA rises to a crest and then dips to a
            // trough, while pathB does the reverse. The amplitude is in raw pixels and grows with
            // i: 40 for the first wave, 52 for the third.
            pathA.quadTo(-3 * waveLength / 4 + i * waveLength + waveOffset, waterLevelY - (40 + i * 6), -waveLength / 2 + i * waveLength + waveOffset, waterLevelY);
            pathA.quadTo(-waveLength / 4 + i * waveLength + waveOffset, waterLevelY + (40 + i * 6), i * waveLength + waveOffset, waterLevelY);
            pathB.quadTo(-3 * waveLength / 4 + i * waveLength + reverseOffset, waterLevelY + (40 + i * 6), -waveLength / 2 + i * waveLength + reverseOffset, waterLevelY);
            pathB.quadTo(-waveLength / 4 + i * waveLength + reverseOffset, waterLevelY - (40 + i * 6), i * waveLength + reverseOffset, waterLevelY);
        }
        // Closing the outline along the bottom edge fills the whole area under the wave surface.
        pathA.lineTo(width, height);
        pathA.lineTo(0, height);
        pathA.close();
        wavePaint.setColor(ContextCompat.getColor(context, isNormal ? R.color.function_battery_normal_wave : R.color.function_battery_over_wave));
        canvas.drawPath(pathA, wavePaint);
        pathB.lineTo(width, height);
        pathB.lineTo(0, height);
        pathB.close();
        // The gradient is cached across frames. startWave clears it so that new colors take
        // effect. It runs from mid-height to the bottom and is clamped beyond those points.
        if (gradient == null) {
            gradient = new LinearGradient(0, height / 2, 0, height,
                    ContextCompat.getColor(context, isNormal ? R.color.function_battery_normal_start : R.color.function_battery_over_start),
                    ContextCompat.getColor(context, isNormal ? R.color.function_battery_normal_end : R.color.function_battery_over_end), Shader.TileMode.CLAMP);//设置一个线性渐变
        }
        gradientPaint.setShader(gradient);
        // pathB is drawn after pathA, so the gradient wave lies on top.
        canvas.drawPath(pathB, gradientPaint);
        return waveBitmap;
    }

    public void startWave(int percent, boolean isNormal, final Animator.AnimatorListener endCallback) {
        this.isNormal = isNormal;
        this.percentDuration = percent;
        gradient = null;
        gradientPaint.setShader(null);
        //开始浪横向偏移动画
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        // Runs 0 to waveLength over 5000 ms. It repeats forever (-1 means INFINITE), and mode 2 is
        // REVERSE, so each cycle runs back and forth.
        waveAnimator = ValueAnimator.ofInt(new int[]{0, waveLength});
        waveAnimator.setDuration(5000);
        waveAnimator.setRepeatCount(-1);
        waveAnimator.setRepeatMode(2);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                reverseOffset = (int) valueAnimator.getAnimatedValue();
                // Mirrors the offset so the two waves move in opposite directions. For example,
                // waveLength 600 and reverseOffset 150 give waveOffset 450.
                waveOffset = waveLength - reverseOffset;
                postInvalidate();
            }
        });
        waveAnimator.start();
        // The Handler uses the looper of the thread that calls startWave.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startLevelAnimation(endCallback);
            }
        }, 300);
    }

    private void startLevelAnimation(Animator.AnimatorListener endCallback) {
        // This is the full height the water can rise. At 100 percent, waterLevelY ends 19 dp below
        // the top.
        final int top = height - ScreenSize.dpToPx(context, 19);
        //开始浪高度动画
        levelAnimator = ValueAnimator.ofInt(new int[]{0, percentDuration});
        // 60 ms per percent point, so 80 takes 4800 ms.
        levelAnimator.setDuration(percentDuration * 60);
        levelAnimator.setInterpolator(new DecelerateInterpolator());
        levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                percent = (int) valueAnimator.getAnimatedValue();
                // Integer math, for example height 600 and top 543: at 50 percent, 543*50/100 is
                // 271, so the level is at y=329.
                waterLevelY = height - top * percent / 100;
                postInvalidate();
            }
        });
        // endCallback fires when the level animation ends; the wave animation keeps running until
        // release or the next startWave.
        levelAnimator.addListener(endCallback);
        levelAnimator.start();
    }

    public void release() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        // The next draw recreates both bitmaps at the current height.
        bitmap = null;
        waveBitmap = null;
    }
}

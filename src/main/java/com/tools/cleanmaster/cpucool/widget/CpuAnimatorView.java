/*
 * Draws a CPU-cooler animation as a frame-by-frame state machine keyed on animPhase: onDraw hands
 * each frame to the draw method for the current phase, and the animated methods call
 * postInvalidate so the next frame follows. Callers drive it with setAnimPhase, setOverHeated and
 * setCoolDownFinished. The view itself moves COOLING and PROTECT_TIME on to FINISHED_ANIM, and
 * FINISHED_ANIM on to FINISHED, and it reports the end of the scan fade through the listener.
 * Bitmaps and paints are loaded once in the constructors, and onSizeChanged derives the center,
 * the gradients and the background rectangle that all drawing uses. Counters such as
 * frameCountdown, coolCycles, fanAlpha and the scan timestamps persist across frames and are not
 * reset by setAnimPhase.
 */
package com.tools.cleanmaster.cpucool.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.thinkingabout.memoryclean.R;
import cleaner.FontProvider;

import java.lang.ref.WeakReference;

public class CpuAnimatorView extends View {

    /**
     * SCANNING and SCAN_END both render through drawScan, and COOLING and PROTECT_TIME both hand
     * over to FINISHED_ANIM, which ends in FINISHED; IDLE, ROTATE and FINISHED draw a frame but
     * schedule none.
     */
    public enum AnimPhase {
        IDLE, SCANNING, SCAN_END, ROTATE, COOLING,
        FINISHED_ANIM, FINISHED, PROTECT_TIME
    }

    /**
     * Both callbacks are made from inside onDraw, each at most once: onScanAnimationEnd when the
     * SCAN_END fade has run 350 ms, and onFinishAnimationEnd on the first frame of the finish
     * icon's fade-in.
     */
    public interface CpuAnimationListener {
        void onScanAnimationEnd();
        void onFinishAnimationEnd();
    }

    private static final Typeface lightTypeface = FontProvider.getFont(2);
    private static final Typeface boldTypeface = FontProvider.getFont(1);

    /**
     * Frame count for each half of the finish animation: 255 / 17 gives alphaStep 15 and scaleStep
     * about 0.0588, so the fan goes from alpha 255 and scale 1 down to 0 in 17 frames, and the
     * finish icon grows back in another 17.
     */
    private static int animSteps = 17;

    private static int alphaStep = 255 / animSteps;
    private static float scaleStep = 1.0f / animSteps;

    private Resources resources;

    /**
     * Decoded once in loadResources, and their pixel sizes are cached so each frame can center
     * them cheaply.
     */
    private Bitmap outerRing1Bitmap;
    private Bitmap outerRing2Bitmap;
    private Bitmap linesBitmap;
    private Bitmap fanBitmap;
    private Bitmap finishBitmap;

    private int ring1Width;
    private int ring1Height;
    private int ring2Width;
    private int ring2Height;
    private int linesWidth;
    private int linesHeight;
    private int fanWidth;
    private int fanHeight;
    private int finishWidth;
    private int finishHeight;

    private Paint bitmapPaint;
    private Matrix transformMatrix;

    /**
     * Half the fan bitmap size, used as the point drawFan rotates about and as the offset that
     * puts the bitmap's center on the view center.
     */
    private int fanPivotX;
    private int fanPivotY;

    private int finishPivotX;
    private int finishPivotY;
    /**
     * Degrees, raised by 15 on each drawFan call, so at 60 frames per second the fan makes 2.5
     * turns per second.
     */
    private int fanRotation = 0;
    /**
     * Shared clip inset for COOLING, PROTECT_TIME and FINISHED_ANIM. loadTextConfig replaces the
     * 100 with shineLineWidth before any frame, and each of those phases counts it down by one per
     * frame and then refills it.
     */
    private int frameCountdown = 100;
    /**
     * False while the fan fades out in FINISHED_ANIM, and true once fanAlpha reaches 0 and the
     * finish icon fades in; it is never set back to false.
     */
    private boolean fanReversing = false;

    /**
     * Held weakly so the view does not keep its listener alive; each use reads it again with
     * get().
     */
    private WeakReference<CpuAnimationListener> listenerRef;

    /**
     * This must be called before a SCAN_END run reaches 350 ms, because drawScan calls the
     * listener at that point without checking the reference.
     */
    public void setCpuAnimationListener(CpuAnimationListener listener) {
        listenerRef = new WeakReference<CpuAnimationListener>(listener);
    }

    private int temperatureMargin;

    /**
     * A rectangle the size of linesBitmap, centered in the view and set in onSizeChanged; the
     * colored rounded background, the scan clip and the cross-fades all draw into it.
     */
    private RectF bgRect = new RectF();
    private int roundRectRadius;

    private Paint purpleBgPaint = new Paint();
    private Paint redBgPaint = new Paint();
    private Paint bluePaint = new Paint();

    private Paint linesPaint = new Paint();

    private Matrix rotateMatrix = new Matrix();
    private Paint sweepPaint = new Paint();

    private int viewWidth;
    private int viewHeight;

    private int centerX;
    private int centerY;

    private int[] sweepColors = {0x223340F3, 0xFF3340F3};
    private int[] fadeColors = {0, 0xFFFFFFFF};

    private Shader purpleSweep;
    private Shader fadeSweep;

    private Paint circlePaint = new Paint();

    private int shineLineWidth;
    /**
     * Counts how many times frameCountdown has run out during COOLING: at 0 the hot or purple
     * background stays, at 1 it cross-fades to blue, and from 2 on blue is held until coolDownDone
     * is set.
     */
    private int coolCycles = 0;
    private boolean coolDownDone = false;

    /**
     * Degrees the sweep gradients are turned; it rises by 5 on each scan frame.
     */
    private int rotateAngle = 0;
    /**
     * Cleared on the first drawScan call, which also stamps scanStartTime; every later drawScan
     * call measures from that stamp.
     */
    private boolean firstScanFrame = true;
    private long scanStartTime;

    private PorterDuffXfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private PorterDuffXfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private int saveLayerCount1, saveLayerCount2;

    private Paint scanTextPaint = new Paint();
    private Paint endTextPaint = new Paint();
    private Paint tempTextPaint = new Paint();
    private Paint coolTextPaint = new Paint();

    private int fanAlpha = 255;
    private float fanScale = 1.0f;

    private int scanTextSize;
    private String scanningMessage;
    private int scanTextColor;
    
    private int coolPurpleColor;
    private int endTextColor;
    private int textWidth, textX, textY;

    private AnimPhase animPhase = AnimPhase.IDLE;

    private boolean overHeated;
    /**
     * These follow the same pattern for SCAN_END: the first frame to reach that branch stamps
     * scanEndTime as the fade's zero point, and endNotified keeps onScanAnimationEnd to a single
     * call.
     */
    private boolean firstEndFrame = true;
    private boolean endNotified = false;
    private long scanEndTime;

    private boolean finishedNotified = false;

    public CpuAnimatorView(Context context) {
        super(context);
        // Bitmaps must be loaded before the first onSizeChanged, which reads linesWidth and
        // linesHeight.
        loadResources();
    }

    public CpuAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadResources();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A phase change made inside a draw method, through setAnimPhase or a direct assignment,
        // takes effect on the next frame.
        switch (animPhase) {
            case IDLE:
                drawIdle(canvas);
                break;
            case SCANNING:
                drawScan(canvas);
                break;
            case SCAN_END:
                drawScan(canvas);
                break;
            case ROTATE:
                drawRotate(canvas);
                break;
            case COOLING:
                drawCooling(canvas);
                break;
            case FINISHED_ANIM:
                drawFinishedAnim(canvas);
                break;
            case FINISHED:
                drawFinished(canvas);
                break;
            case PROTECT_TIME:
                drawProtectTime(canvas);
                // the idle frame is drawn on top as well
            default:
                drawIdle(canvas);
                break;
        }
    }

    private void drawIdle(Canvas canvas) {
        drawOuterRing2(canvas);
        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, linesPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        // A shift halves the size, so a width of 721 gives centerX 360.
        centerX = w >> 1;
        centerY = h >> 1;

        // Both sweep gradients hold their first color for the first 0.6 of the turn (216°) and
        // blend to the second color over the last 0.4 (144°). Angles are measured clockwise from
        // the positive x axis around the view center, and drawSweepRing turns them with
        // rotateMatrix.
        purpleSweep = new SweepGradient(centerX, centerY,
                sweepColors, new float[]{0.6f, 1f});
        fadeSweep = new SweepGradient(centerX, centerY,
                fadeColors, new float[]{0.6f, 1f});

        // Uses the lines bitmap size loaded in the constructor: with linesWidth 300 and centerX
        // 360, the rect spans x from 210 to 510.
        bgRect.set(centerX - linesWidth / 2, centerY - linesHeight / 2,
                centerX + linesWidth / 2, centerY + linesHeight / 2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void loadResources() {
        // Each bitmap is taken by casting the drawable to BitmapDrawable, so each of these
        // resources must resolve to a bitmap drawable or the cast throws ClassCastException.
        resources = getResources();

        outerRing1Bitmap = ((BitmapDrawable) resources
                .getDrawable(R.drawable.cpucooler_outterline_ring1)).getBitmap();
        ring1Width = outerRing1Bitmap.getWidth();
        ring1Height = outerRing1Bitmap.getHeight();

        outerRing2Bitmap = ((BitmapDrawable) resources
                .getDrawable(R.drawable.cpucooler_outterline_ring2)).getBitmap();
        ring2Width = outerRing2Bitmap.getWidth();
        ring2Height = outerRing2Bitmap.getHeight();

        linesBitmap = ((BitmapDrawable) resources
                .getDrawable(R.drawable.cpucooler_lines)).getBitmap();
        linesWidth = linesBitmap.getWidth();
        linesHeight = linesBitmap.getHeight();

        fanBitmap = ((BitmapDrawable) resources.
                getDrawable(R.drawable.cpucooler_fan)).getBitmap();
        fanWidth = fanBitmap.getWidth();
        fanHeight = fanBitmap.getHeight();
        fanPivotX = fanWidth / 2;
        fanPivotY = fanHeight / 2;

        finishBitmap = ((BitmapDrawable) resources
                .getDrawable(R.drawable.cpu_cooler_finish)).getBitmap();
        finishWidth = finishBitmap.getWidth();
        finishHeight = finishBitmap.getHeight();
        finishPivotX = finishWidth / 2;
        finishPivotY = finishHeight / 2;

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        transformMatrix = new Matrix();

        // loadTextConfig must run before the paint setup below, which reads the scanTextSize,
        // scanTextColor and endTextColor it fills in.
        loadTextConfig();
        purpleBgPaint.setColor(resources
                .getColor(R.color.cpu_cool_purple_background));
        redBgPaint.setColor(resources.getColor(R.color.cpu_cool_red_background));
        bluePaint.setColor(resources.getColor(R.color.cpu_cool_blue_background));

        scanTextPaint.setTextSize(scanTextSize);
        scanTextPaint.setColor(scanTextColor);
        scanTextPaint.setAntiAlias(true);

        // Kept separate from bitmapPaint because the fade methods change its alpha every frame,
        // which would otherwise also dim the rings and the fan drawn with bitmapPaint.
        fanPaint = new Paint();

        scanTextPaint.setTypeface(boldTypeface);

        endTextPaint.setTextSize(resources
                .getDimensionPixelSize(R.dimen.cpu_scan_end_temperature_text_size));
        endTextPaint.setColor(scanTextColor);
        endTextPaint.setAntiAlias(true);
        endTextPaint.setTypeface(lightTypeface);

        tempTextPaint.setTextSize(scanTextSize);
        tempTextPaint.setColor(scanTextColor);
        tempTextPaint.setAntiAlias(true);
        tempTextPaint.setTypeface(boldTypeface);

        coolTextPaint.setTextSize(scanTextSize);
        coolTextPaint.setColor(endTextColor);
        coolTextPaint.setAntiAlias(true);
        coolTextPaint.setTypeface(boldTypeface);
    }

    private Paint fanPaint;

    private void loadTextConfig() {
        scanTextSize = resources
                .getDimensionPixelSize(R.dimen.cpu_scan_text_size);
        temperatureMargin = resources
                .getDimensionPixelSize(R.dimen.cpu_temperature_margin_size);

        roundRectRadius = resources
                .getDimensionPixelSize(R.dimen.round_rect_degree);

        shineLineWidth = resources
                .getDimensionPixelSize(R.dimen.shine_line_width);
        // Starting at the shine line width means the first COOLING, PROTECT_TIME or FINISHED_ANIM
        // frame clips the ring by that many pixels on each side.
        frameCountdown = shineLineWidth;

        coolPurpleColor = resources.getColor(R.color.cpu_cool_purple_background);

        scanTextColor = resources.getColor(R.color.cpu_scan_text_color);

        endTextColor = resources.getColor(R.color.cpu_scan_text_color);

        scanningMessage = getResources().getString(R.string.cpu_scanning_msg);
    }

    /**
     * Read only in COOLING once coolCycles is 2 or more; before that, setting it has no visible
     * effect.
     */
    public void setCoolDownFinished(boolean coolDownFinished) {
        coolDownDone = coolDownFinished;
    }

    /**
     * postInvalidate, unlike invalidate, may be called off the UI thread and also from inside
     * onDraw, which is how drawCooling and drawProtectTime use it.
     */
    public void setAnimPhase(AnimPhase animPhase) {
        this.animPhase = animPhase;
        postInvalidate();
    }

    /**
     * Chooses red over purple for ROTATE and the start of cooling, and makes SCAN_END cross-fade
     * from purple to red; it does not trigger a redraw by itself.
     */
    public void setOverHeated(boolean overHeated) {
        this.overHeated = overHeated;
    }

    /**
     * This is a single frame with no postInvalidate: the ring, the background, the lines and the
     * fan are each drawn over the last, centered on the view.
     */
    public void drawRotate(Canvas canvas) {
        drawOuterRing2(canvas);

        if (overHeated) {
            drawRoundRing(canvas, redBgPaint);
        } else {
            drawRoundRing(canvas, purpleBgPaint);
        }


        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, linesPaint);
        canvas.drawBitmap(fanBitmap, centerX - fanWidth / 2,
                centerY - fanHeight / 2, bitmapPaint);
    }

    /**
     * The sweep keeps running for at least 2000 ms after the first scan frame, even if the phase
     * is already SCAN_END. For example, if SCAN_END is set at 800 ms, the sweep continues until
     * 2000 ms, and only then does the fade clock start.
     */
    private void drawScan(Canvas canvas) {
        if (firstScanFrame) {
            firstScanFrame = false;
            scanStartTime = SystemClock.elapsedRealtime();
        }

        if (SystemClock.elapsedRealtime() - scanStartTime < 2000
                || animPhase == AnimPhase.SCANNING) {


            drawSweepRing(canvas);
            drawScanText(canvas, 1.0f);

        } else if (animPhase == AnimPhase.SCAN_END) {

            if (firstEndFrame) {
                firstEndFrame = false;
                scanEndTime = SystemClock.elapsedRealtime();
            }

            long deltaTime = SystemClock.elapsedRealtime() - scanEndTime;

            // Both alphas fall linearly from 1 toward 0 over their window: at deltaTime 100, the
            // text alpha is 1 - 100/200 = 0.5 and the background alpha is 1 - 100/350 ≈ 0.71; past
            // a window, its value is no longer used.
            long step1 = deltaTime % 200;
            float alpha = 1.0f - (float)step1 / 200;
            long step2 = deltaTime % 350;
            float lineAlpha = 1.0f - (float)step2 / 350;

            if (deltaTime < 200) {
                drawFadeRing(canvas, lineAlpha);
                drawScanText(canvas, alpha);
            } else if (deltaTime < 350) {
                drawFadeRing(canvas, lineAlpha);
            } else {
                // After 350 ms the background is fully red, or stays purple, and the return skips
                // postInvalidate, so this frame is the last one scheduled.
                drawFadeRing(canvas, 0f);
                if (!endNotified) {
                    listenerRef.get().onScanAnimationEnd();
                    endNotified = true;
                }
                return;
            }
        }

        postInvalidate();
    }

    /**
     * Draws the still ring and the purple background, then composes two offscreen layers. The
     * first keeps the rotating purple sweep inside both the rounded rect and a circle; the second
     * keeps the rotating second gradient only where the lines bitmap has pixels, so the grid
     * lights up under the sweep.
     */
    private void drawSweepRing(Canvas canvas) {
        drawOuterRing1(canvas);

        drawRoundRing(canvas, purpleBgPaint);

        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, purpleBgPaint);

        // No save or restore surrounds this clip, so it stays in force for the rest of this
        // onDraw, including the scan text drawn afterwards.
        canvas.clipRect(bgRect);

        rotateMatrix.setRotate(rotateAngle, centerX, centerY);
        // At 5° per frame, the sweep makes one full turn every 72 frames.
        rotateAngle += 5;

        // The offscreen layer makes SRC_IN combine only with the sweep just drawn, not with the
        // ring and background already on the canvas.
        saveLayerCount1 = canvas.saveLayer(0, 0, viewWidth,
                viewHeight, null, Canvas.ALL_SAVE_FLAG);
        purpleSweep.setLocalMatrix(rotateMatrix);
        sweepPaint.setShader(purpleSweep);

        canvas.drawRoundRect(bgRect, roundRectRadius, roundRectRadius, sweepPaint);

        sweepPaint.setXfermode(srcInMode);

        // Drawn with SRC_IN, the shaded circle keeps its pixels only where the rounded rect
        // already covered the layer, so the sweep is cut to both shapes.
        canvas.drawCircle(centerX, centerY, centerX, sweepPaint);

        // The xfermode is cleared because sweepPaint is reused next frame, when the rounded rect
        // must draw normally.
        sweepPaint.setXfermode(null);
        canvas.restoreToCount(saveLayerCount1);

        saveLayerCount2 = canvas.saveLayer(0, 0, viewWidth,
                viewHeight, null, Canvas.ALL_SAVE_FLAG);

        fadeSweep.setLocalMatrix(rotateMatrix);
        circlePaint.setShader(fadeSweep);
        canvas.drawCircle(centerX, centerY, centerX, circlePaint);

        // DST_IN keeps the gradient already in the layer, using the alpha of the lines bitmap
        // drawn next as the mask.
        circlePaint.setXfermode(dstInMode);

        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, circlePaint);

        circlePaint.setXfermode(null);
        canvas.restoreToCount(saveLayerCount2);

    }

    /**
     * alpha is the purple share of the background, going from 1 at the start of SCAN_END to 0 at
     * 350 ms; when not overheated, the background stays purple and alpha is ignored.
     */
    private void drawFadeRing(Canvas canvas, float alpha) {
        drawOuterRing1(canvas);

        if (overHeated) {
            drawCrossFade(canvas, purpleBgPaint, redBgPaint, alpha);
        } else {
            drawRoundRing(canvas, purpleBgPaint);
        }

        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, circlePaint);
    }

    private void drawRoundRing(Canvas canvas, Paint paint) {
        canvas.drawRoundRect(bgRect, roundRectRadius, roundRectRadius, paint);
    }

    /**
     * alpha 1 shows only paint1 and alpha 0 only paint2. Both shared paints are opaque again
     * afterwards, for the later draws with them.
     */
    private void drawCrossFade(Canvas canvas, Paint paint1, Paint paint2, float alpha) {
        paint1.setAlpha((int)(255 * alpha));
        canvas.drawRoundRect(bgRect, roundRectRadius, roundRectRadius, paint1);
        paint2.setAlpha((int)(255 * (1.0f - alpha)));
        canvas.drawRoundRect(bgRect, roundRectRadius, roundRectRadius, paint2);
        paint1.setAlpha(255);
        paint2.setAlpha(255);
    }

    /**
     * Text is centered horizontally, and textY is the baseline, so the glyphs sit just above the
     * center line; the alpha is set on the shared paint on each call.
     */
    private void drawScanText(Canvas canvas, float alpha) {
        textWidth = (int)scanTextPaint.measureText(scanningMessage);
        scanTextPaint.setAlpha((int)(alpha * 255));
        textX = centerX - (textWidth >> 1);
        textY = centerY;

        canvas.drawText(scanningMessage, textX, textY, scanTextPaint);
    }

    /**
     * Each frame clips to the ring2 bounds inset by frameCountdown on every side. As the countdown
     * falls from shineLineWidth to 1, the visible area grows by a pixel per side per frame, then
     * jumps back to the full inset when the countdown refills.
     */
    private void drawCooling(Canvas canvas) {
        canvas.save();
        canvas.clipRect(
                centerX - ring2Width / 2 + frameCountdown,
                centerY - ring2Height / 2 + frameCountdown,
                centerX + ring2Width / 2 - frameCountdown,
                centerY + ring2Height / 2 - frameCountdown);

        drawOuterRing2(canvas);

        frameCountdown--;
        if (frameCountdown <= 0) {
            coolCycles++;
            frameCountdown = shineLineWidth;
        }

        if (coolCycles == 0) {
            if (overHeated) {
                drawRoundRing(canvas, redBgPaint);
            } else {
                drawRoundRing(canvas, purpleBgPaint);
            }
        } else if (coolCycles == 1) {
            // Within this cycle, frameCountdown goes from shineLineWidth down to 1, so alpha falls
            // from 1 to 1/shineLineWidth as blue takes over. For example, with a width of 20 and a
            // countdown of 15, alpha = 1 - (5 % 20)/20 = 0.75. The shine_line_width dimension must
            // be at least 1 for this integer modulo.
            float alpha = 1.0f - (float)((shineLineWidth - frameCountdown) % shineLineWidth) / shineLineWidth;
            if (overHeated) {
                drawCrossFade(canvas, redBgPaint, bluePaint, alpha);
            } else {
                drawCrossFade(canvas, purpleBgPaint, bluePaint, alpha);
            }
        } else {
            drawRoundRing(canvas, bluePaint);

            // The view moves on only once blue is reached and the caller has reported the
            // cool-down done; refilling frameCountdown lets FINISHED_ANIM start at the full inset.
            if (coolDownDone) {
                setAnimPhase(AnimPhase.FINISHED_ANIM);
                frameCountdown = shineLineWidth;
            }
        }

        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, linesPaint);
        drawFan(canvas);

        canvas.restore();
        postInvalidate();
    }

    /**
     * Uses the same growing clip as cooling, but the background is blue from the start and there
     * is a single countdown, after which the view hands over to FINISHED_ANIM.
     */
    private void drawProtectTime(Canvas canvas) {
        canvas.save();
        canvas.clipRect(
                centerX - ring2Width / 2 + frameCountdown,
                centerY - ring2Height / 2 + frameCountdown,
                centerX + ring2Width / 2 - frameCountdown,
                centerY + ring2Height / 2 - frameCountdown);

        drawOuterRing2(canvas);

        frameCountdown--;
        if (frameCountdown <= 0) {
            frameCountdown = shineLineWidth;
            setAnimPhase(AnimPhase.FINISHED_ANIM);
            // The early return still has to restore the save made at the top, or the canvas save
            // stack would stay unbalanced.
            canvas.restore();
            return;
        }

        drawRoundRing(canvas, bluePaint);

        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, linesPaint);
        drawFan(canvas);

        canvas.restore();
        postInvalidate();
    }

    /**
     * A still final frame with no postInvalidate.
     */
    private void drawFinished(Canvas canvas) {
        drawOuterRing1(canvas);

        drawRoundRing(canvas, bluePaint);

        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, linesPaint);

        drawFinishStatic(canvas);
    }

    /**
     * The two halves each last animSteps frames: first the fan fades and shrinks toward the
     * center, then the finish icon fades and grows back from zero, while the clip inset keeps
     * cycling through shineLineWidth.
     */
    private void drawFinishedAnim(Canvas canvas) {
        canvas.save();
        canvas.clipRect(
                centerX - ring2Width / 2 + frameCountdown,
                centerY - ring2Height / 2 + frameCountdown,
                centerX + ring2Width / 2 - frameCountdown,
                centerY + ring2Height / 2 - frameCountdown);

        frameCountdown--;
        if (frameCountdown <= 0) {
            frameCountdown = shineLineWidth;
        }

        drawOuterRing1(canvas);

        drawRoundRing(canvas, bluePaint);

        canvas.drawBitmap(linesBitmap, centerX - linesWidth / 2,
                centerY - linesHeight / 2, linesPaint);

        if (fanReversing) {
            fanAlpha += alphaStep;
            fanScale = fanScale + scaleStep;

            drawFinishFadeIn(canvas);
            // Fired on the first fade-in frame rather than at the end, and guarded both by
            // finishedNotified and by a null check on the weakly held listener.
            if (listenerRef.get() != null && !finishedNotified) {
                listenerRef.get().onFinishAnimationEnd();
                finishedNotified = true;
            }
        } else {
            fanAlpha -= alphaStep;
            fanScale = fanScale - scaleStep;
            drawFanFadeOut(canvas);
        }

        if (fanAlpha <= 0) {
            fanReversing = true;
            // Forcing 0 stops float rounding from repeated scaleStep subtractions from carrying
            // into the grow phase.
            fanScale = 0f;
        }

        if (fanAlpha >= 255) {
            // The phase is assigned directly, and the postInvalidate below still schedules the
            // next frame, which onDraw then renders as FINISHED.
            animPhase = AnimPhase.FINISHED;
        }
        canvas.restore();

        postInvalidate();
    }

    private void drawFan(Canvas canvas) {
        transformMatrix.reset();
        // The rotation is about the bitmap's own center and happens before the translation moves
        // that center onto the view center, so the fan spins in place.
        transformMatrix.postRotate(fanRotation, fanPivotX, fanPivotY);
        transformMatrix.postTranslate(centerX - fanPivotX, centerY - fanPivotY);

        fanRotation += 15;
        canvas.drawBitmap(fanBitmap, transformMatrix, bitmapPaint);
    }

    private void drawOuterRing1(Canvas canvas) {
        canvas.drawBitmap(outerRing1Bitmap, centerX - ring1Width / 2,
                centerY - ring1Height / 2, linesPaint);
    }

    private void drawOuterRing2(Canvas canvas) {
        canvas.drawBitmap(outerRing2Bitmap, centerX - ring2Width / 2,
                centerY - ring2Height / 2, bitmapPaint);
    }

    private void drawFanFadeOut(Canvas canvas) {
        transformMatrix.reset();
        fanPaint.setAlpha(fanAlpha);
        transformMatrix.postTranslate(centerX - fanPivotX, centerY - fanPivotY);
        // The translate centers the fan on the view, then scaling about the view center shrinks it
        // in place: at fanScale 0.5, a 200-pixel fan covers 100 pixels around the center.
        transformMatrix.postScale(fanScale, fanScale, centerX, centerY);

        canvas.drawBitmap(fanBitmap, transformMatrix, fanPaint);
    }

    /**
     * Reuses fanPaint and the fan's alpha and scale counters for the finish bitmap, centered by
     * its own pivot.
     */
    private void drawFinishFadeIn(Canvas canvas) {
        transformMatrix.reset();
        fanPaint.setAlpha(fanAlpha);
        transformMatrix.postTranslate(centerX - finishPivotX, centerY - finishPivotY);
        transformMatrix.postScale(fanScale, fanScale, centerX, centerY);

        canvas.drawBitmap(finishBitmap, transformMatrix, fanPaint);
    }

    /**
     * The final icon is drawn at full size with bitmapPaint, whose alpha is never changed, so it
     * appears opaque.
     */
    private void drawFinishStatic(Canvas canvas) {
        transformMatrix.reset();
        transformMatrix.setTranslate(centerX - finishPivotX, centerY - finishPivotY);
        canvas.drawBitmap(finishBitmap, transformMatrix, bitmapPaint);
    }

}

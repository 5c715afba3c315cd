/*
 * Draws an animated phone scan: a ray bitmap moves up and down over a phone image. The image rows
 * above the ray's center come from the pre-scan bitmap and the rows below come from the post-scan
 * one. onSizeChanged lays out the phone and the ray's travel; startScanAnimation feeds an eased
 * 0–1 progress into updateRayY, and onDraw splits the two bitmaps at rayY. setNormal(false) runs a
 * separate 3-second crossfade to an overheated image set, which then takes the place of the normal
 * set. Layout values, paints and progress are static, so all instances share them and the last to
 * lay out or animate sets them.
 */
package com.tools.cleanmaster.functionpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.thinkingabout.memoryclean.R;
import cleaner.ScreenSize;

public class CoolDownScanView extends View {

    /**
     * 控制画布背景扫描进度
     */
    private static float progress = 0f;
    /**
     * view中心x坐标
     */
    private float centerX;
    /**
     * view中心Y坐标
     */
    private float centerY;
    /**
     * 是否可绘制扫描线
     */
    private boolean ready;
    /**
     * 表盘绘制位置
     */
    private static float rectHalfSize, rectLeft, rectTop, rectRight, rectBottom, phoneLeft, phoneTop, phoneRight, phoneBottom;

    /**
     * phoneWidth and phoneHeight come from the post-scan bitmap, and phoneRect is sized to them,
     * so view pixels map 1:1 onto that bitmap's rows.
     */
    private static int phoneWidth;
    /**
     * 扫描前的手机图片
     */
    private Bitmap startBitmap;
    /**
     * 扫描后的手机图片
     */
    private Bitmap finishBitmap;

    /**
     * Pre-scan image of the overheated set; loaded when the crossfade starts and null again after
     * promotion.
     */
    private Bitmap overStartBitmap;
    /**
     * 过热状态下扫描后的手机图片
     */
    private Bitmap overFinishBitmap;
    /**
     * 处理画笔
     */
    private static Paint bitmapPaint, whitePaint;
    /**
     * 扫描线图片高度
     */
    private static float scanRayHeight;
    /**
     * 扫描线图片
     */
    private Bitmap rayBitmap;

    /**
     * Ray image of the overheated set, with the same lifetime as overStartBitmap.
     */
    private Bitmap overRayBitmap;
    /**
     * 手机高
     */
    private static int phoneHeight;
    /**
     * 扫描线绘制的X坐标
     */
    private static int scanRayX;
    /**
     * 扫描线移动幅度的一半
     */
    private static float rayRadius;
    /**
     * 扫描线当前Y坐标
     */
    private float rayY;
    /**
     * 手机扫描线的起始坐标Y轴
     */
    private static float scanStartY;
    /**
     * 表盘区域
     */
    private static RectF dialRect;
    /**
     * 表盘动画区域
     */
    private static RectF sweepRect;
    /**
     * 手机图片绘制区域
     */
    private static RectF phoneRect = new RectF();
    /**
     * 裁剪源区域
     */
    private static Rect srcRect = new Rect();
    /**
     * 裁剪目标区域
     */
    private static RectF dstRect = new RectF();
    /**
     * 当前扫描角度
     */
    private float angle;

    /**
     * Last value passed to setNormal; it starts true, so only a later false can start the
     * crossfade.
     */
    private boolean normalMode = true;

    private boolean normalChanged = false;

    /**
     * True only while the crossfade runs; drawScene then blends both image sets by overAlpha.
     */
    private boolean overMode;

    public CoolDownScanView(Context context) {
        super(context);
        init(context);
    }

    public CoolDownScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CoolDownScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The paints are static, so each new instance replaces the paints every other instance
        // draws with.
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setColor(0xFFFFFFFF);
        ready = true;

        // 启用硬件加速（API≥11）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }

        // These rects are static as well; recreating them here resets them for all instances until
        // computeLayout runs again.
        dialRect = new RectF(0, 0, 0, 0);
        sweepRect = new RectF(0, 0, 0, 0);
        phoneRect = new RectF(0, 0, 0, 0);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // computeLayout must come first because updateRayY reads scanStartY and rayRadius.
        // Progress 0.00001 gives an angle of 0.0036°, where cos is about 1, so the ray starts at
        // the bottom of its travel.
        computeLayout(w, h);
        updateRayY(0.00001f);
    }

    /**
     * 计算布局
     */
    private void computeLayout(int w, int h) {
        centerX = w / (float) 2;
        centerY = h / (float) 2;
        // The dial square has half-size 0.4·h around the center; a 1000-px-tall view gives a
        // square from y 100 to 900.
        rectHalfSize = centerY - h / 10f;
        rectLeft = centerX - rectHalfSize;
        rectTop = centerY - rectHalfSize;
        rectRight = centerX + rectHalfSize;
        rectBottom = centerY + rectHalfSize;

        phoneWidth = getPhoneWithCircuit().getWidth();
        phoneHeight = getPhoneWithCircuit().getHeight();
        phoneLeft = centerX - phoneWidth / 2;
        phoneTop = centerY - phoneHeight / 2;
        phoneRight = centerX + phoneWidth / 2;
        phoneBottom = centerY + phoneHeight / 2;

        scanRayHeight = getScanRay().getHeight();

        dialRect.set(rectLeft, rectTop, rectRight, rectBottom);
        sweepRect.set(rectLeft, rectTop, rectRight, rectBottom);
        phoneRect.set(phoneLeft, phoneTop, phoneRight, phoneBottom);
        // The ray's center travels 2·rayRadius = 0.84·phoneHeight + ray height, downward from
        // scanStartY. With phoneHeight 600 and ray height 40, rayRadius is 272 and scanStartY is
        // phoneTop + 16, so the center sweeps from phoneTop + 16 to phoneTop + 560.
        rayRadius = (phoneHeight * 0.84f + scanRayHeight) / 2f;

        scanStartY = phoneTop - scanRayHeight / 2f + phoneHeight * 0.06f;
        // Centers the ray horizontally in the view.
        scanRayX = (w - getScanRay().getWidth()) / 2;

        preloadBitmaps();

    }

    /**
     * 尝试触发资源加载
     */
    private void preloadBitmaps() {
        // Makes sure the pre-scan bitmap is decoded; drawClippedBitmaps draws nothing while it or
        // the post-scan bitmap is null.
        getPhone();
        getPhoneWithCircuit();
        getPhoneWithCircuit();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScene(canvas);
    }

    private void drawScene(Canvas canvas) {
        // During the crossfade each overheated layer is drawn at overAlpha and each normal layer
        // at 1 − overAlpha through the shared paint: overAlpha 0.25 gives alphas 63 and 191.
        // Outside the crossfade a null paint draws at full opacity.
        if (overMode) {
            int overAlphaValue = (int) (overAlpha * 255);
            int alphaValue = (int) ((1 - overAlpha) * 255);
            bitmapPaint.setAlpha(overAlphaValue);
            drawClippedBitmaps(canvas, overStartBitmap, overFinishBitmap, bitmapPaint);
            bitmapPaint.setAlpha(alphaValue);
            drawClippedBitmaps(canvas, startBitmap, finishBitmap, bitmapPaint);
            bitmapPaint.setAlpha(overAlphaValue);
            drawScanRay(canvas, overRayBitmap, bitmapPaint);
            bitmapPaint.setAlpha(alphaValue);
            drawScanRay(canvas, rayBitmap, bitmapPaint);
        } else {
            drawClippedBitmaps(canvas, startBitmap, finishBitmap, null);
            drawScanRay(canvas, rayBitmap, null);
        }
    }

    private Bitmap getPhoneWithCircuit() {
        // Decoded once through ScreenSize.loadScaledBitmap with 240 dp bounds; after
        // promoteOverBitmaps this returns the overheated post-scan image instead.
        if (finishBitmap == null) {
            finishBitmap = ScreenSize.loadScaledBitmap(
                    getResources(),
                    R.drawable.cpu_normal_finish_scan_icon,
                    ScreenSize.dpToPx(getContext(), 240f),
                    ScreenSize.dpToPx(getContext(), 240f)
            );
        }
        return finishBitmap;
    }

    private Bitmap getPhone() {
        if (startBitmap == null) {
            startBitmap = ScreenSize.loadScaledBitmap(
                    getResources(),
                    R.drawable.cpu_normal_start_scan_icon,
                    ScreenSize.dpToPx(getContext(), 240f),
                    ScreenSize.dpToPx(getContext(), 240f)
            );
        }
        return startBitmap;
    }

    /**
     * 绘制扫描线
     */
    private void drawScanRay(Canvas canvas, Bitmap bmp, Paint paint) {
        // The ray is hidden once progress reaches 0.98, just before the scan ends; rayY is its
        // center, hence the half-height offset.
        if (ready && progress < 0.98f && bmp != null) {
            // 画扫描线
            canvas.drawBitmap(bmp, scanRayX, rayY - scanRayHeight / 2f, paint);
        }

    }

    private void drawClippedBitmaps(Canvas canvas, Bitmap topBitmap, Bitmap bottomBitmap, Paint paint) {
        if (topBitmap == null || bottomBitmap ==null) return;
        // Ray at or below phoneBottom: topBitmap is shown whole. Ray at or above phoneTop:
        // bottomBitmap is shown whole.
        if (rayY >= phoneBottom) {
            canvas.drawBitmap(topBitmap, null, phoneRect, paint);
        } else if (rayY < phoneBottom && rayY > phoneTop) {
            // The split source row equals rayY − phoneTop because source and view rows match 1:1.
            // For example, rayY = phoneTop + 150 takes rows 0–149 from topBitmap and the remaining
            // rows from bottomBitmap.
            int clipHeight = (int) (rayY - phoneTop);
            int topBitmapWidth = topBitmap.getWidth();
            int topBitmapHeight = topBitmap.getHeight();

            srcRect.set(0, 0, topBitmapWidth, clipHeight);
            dstRect.set(phoneLeft, phoneTop, phoneRight, rayY);
            canvas.drawBitmap(topBitmap, srcRect, dstRect, paint);

            srcRect.set(0, clipHeight, topBitmapWidth, topBitmapHeight);
            dstRect.set(phoneLeft, rayY, phoneRight, phoneBottom);
            canvas.drawBitmap(bottomBitmap, srcRect, dstRect, paint);
        } else {
            canvas.drawBitmap(bottomBitmap, null, phoneRect, paint);
        }

    }

    private Bitmap getScanRay() {
        // Decoded at the resource's own size, unlike the phone images; computeLayout reads its
        // width and height.
        if (rayBitmap == null) {
            rayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpu_normal_line_scan_icon);
        }
        return rayBitmap;
    }

    private ValueAnimator overAnimator;

    /**
     * After a 600 ms delay, progress runs from 0 to 1 over 4000 ms through the Bézier easing, and
     * each frame moves the ray and redraws. Only the caller's onAnimationEnd is used, so listener
     * must not be null.
     */
    public void startScanAnimation(final AnimatorListenerAdapter listener) {
        ValueAnimator progAnim = ValueAnimator.ofFloat(0f, 1f);
        progAnim.setDuration(4000);
        progAnim.setStartDelay(600);
        progAnim.setInterpolator(new BezierInterpolator(0.58f, 0.80f, 0.74f, 0.80f));
        progAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                updateRayY(progress);
                postInvalidate();
            }
        });
        progAnim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(animation);
                // Ending a still-running crossfade jumps it to full overAlpha and fires its end
                // callback, so the overheated images are promoted before the next draw.
                if (overAnimator != null && overAnimator.isRunning()) {
                    overAnimator.end();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });

        progAnim.start();
    }

    /**
     * Opacity of the overheated set during the crossfade, from 0 to 1.
     */
    private float overAlpha = 1f;

    /**
     * 根据扫描进度（0-1）计算扫描线Y坐标
     */
    private void updateRayY(float value) {
        // Progress maps to 0–360°, and each range moves the ray along a cosine arc between the
        // bottom (scanStartY + 2·rayRadius) and the top (scanStartY): up over 0–60°, down over
        // 75–165°, up again over 195–355°. Angles in the gaps (60–75, 165–195, 355–360) leave rayY
        // unchanged, so the ray pauses; progress 0.5 is 180° and keeps the bottom reached at 165°.
        angle = 360 * value;
        if (angle >= 0 && angle <= 60) { //60度降序
            float b = (float) Math.cos(Math.toRadians(angle / 60 * 180));
            rayY = scanStartY + rayRadius + b * rayRadius;

        } else if (angle >= 75 && angle <= 165) { //90度增序
            float b = (float) Math.cos(Math.toRadians((angle - 75) / 90 * 180));
            rayY = scanStartY + rayRadius - b * rayRadius;

        } else if (angle >= 195 && angle <= 300) { //105度降序
            // cos only goes from 1 to cos 45° here, so the ray rises about 0.29·rayRadius over
            // 105°; the next range carries on from cos 45° to cos 180°, reaching the top at 355°.
            float b = (float) Math.cos(Math.toRadians((angle - 195) / 105 * 45));
            rayY = scanStartY + rayRadius + b * rayRadius;
        } else if (angle > 300 && angle <= 355) { //55度降序
            float b = (float) Math.cos(Math.toRadians((angle - 300) / 55 * 135 + 45));
            rayY = scanStartY + rayRadius + b * rayRadius;

        }
    }

    public void setNormal(boolean isNormal) {
        // Only a change from normal to not normal starts the crossfade. Repeated false calls do
        // nothing, and switching back to true starts no reverse fade, so the promoted overheated
        // images stay in use.
        normalChanged = isNormal != normalMode;
        normalMode = isNormal;
        if (!normalMode && normalChanged) {
            startOverAnimation();
        }
    }

    /**
     * 开启动画
     */
    private void startOverAnimation() {
        // On start the overheated images are loaded and overMode turns on; overAlpha then rises
        // from 0 to 1 over 3000 ms. On end they replace the normal set and overMode turns off, so
        // drawing continues with the same images at full opacity.
        overAnimator = ValueAnimator.ofFloat(0f, 1f);
        overAnimator.setDuration(3000);
        overAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                overAlpha = (float) animator.getAnimatedValue();
                postInvalidate();
            }
        });
        overAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                promoteOverBitmaps();
                overMode = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                loadOverBitmaps();
                overMode = true;
            }
        });
        overAnimator.start();
    }

    /**
     * 加载本模块动画使用图片
     */
    private void loadOverBitmaps() {
        // These images are drawn into the phoneRect computed from the normal post-scan image, and
        // the ray at the scanRayX computed from the normal ray's width.
        overStartBitmap = ScreenSize.loadScaledBitmap(
                getResources(),
                R.drawable.cpu_over_start_scan_icon,
                ScreenSize.dpToPx(getContext(), 240f),
                ScreenSize.dpToPx(getContext(), 240f)
        );
        overFinishBitmap = ScreenSize.loadScaledBitmap(
                getResources(),
                R.drawable.cpu_over_finish_scan_icon,
                ScreenSize.dpToPx(getContext(), 240f),
                ScreenSize.dpToPx(getContext(), 240f)
        );
        overRayBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cpu_over_line_scan_icon);
    }

    /**
     * 晋升本模块动画使用图片并释放相关内存
     */
    private void promoteOverBitmaps() {
        // Afterwards the normal fields hold the overheated images and the over fields are null,
        // which drawScene no longer reads once overMode is false.
        startBitmap = overStartBitmap;
        finishBitmap = overFinishBitmap;
        rayBitmap = overRayBitmap;
        overStartBitmap = null;
        overFinishBitmap = null;
        overRayBitmap = null;
    }

    /**
     * Eases the input along a cubic Bézier curve from (0,0) to (1,1) whose two inner control
     * points are the constructor's arguments.
     */
    public class BezierInterpolator implements Interpolator {
        private final PointF controlPoint1 = new PointF();
        private final PointF controlPoint2 = new PointF();

        private static final int GRANULARITY = 1024;
        /**
         * Index where the previous search stopped; later searches start there, so inputs are
         * expected not to decrease until it resets.
         */
        private int searchIndex = 0;

        public BezierInterpolator(float x1, float y1, float x2, float y2) {
            controlPoint1.x = x1;
            controlPoint1.y = y1;
            controlPoint2.x = x2;
            controlPoint2.y = y2;
        }

        @Override
        public float getInterpolation(float x) {
            float t = x;
            // Scans t in steps of 1/1024 for the first point whose x reaches the input and returns
            // that point's y; an input smaller than the last one returns the cached point. If no
            // point reaches it, t ends at 1023/1024, which with startScanAnimation's controls
            // gives y ≈ 0.9994.
            for (int i = searchIndex; i < GRANULARITY; i++) {
                t = i * 1.0f / GRANULARITY;
                if (cubicBezier(t, 0, controlPoint1.x, controlPoint2.x, 1) >= x) {
                    searchIndex = i;
                    break;
                }
            }

            double value = cubicBezier(t, 0, controlPoint1.y, controlPoint2.y, 1);
            // Results near the end snap to exactly 1 and the search restarts from 0, so a reused
            // instance can run a fresh pass.
            if (value > 0.999d) {
                searchIndex = 0;
                value = 1;
            }
            return (float) value;
        }

        /**
         * Bernstein form of one coordinate of a cubic Bézier: it returns v1 at t = 0 and v4 at t =
         * 1.
         */
        private double cubicBezier(double t, double v1, double v2, double v3, double v4) {
            double inverse = 1.0d - t;
            return (Math.pow(inverse, 3)) * v1
                    + 3d * t * (Math.pow(inverse, 2)) * v2 + 3.0d * (Math.pow(t, 2)) * inverse * v3
                    + (Math.pow(t, 3)) * v4;
        }
    }
}

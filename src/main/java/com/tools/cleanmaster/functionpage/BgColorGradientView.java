/*
 * Paints the layout's background as a two-color diagonal linear gradient and fades it from one
 * color pair to another. setColorType maps a GradientType to a pair and passes it to setColor,
 * which either starts a fade or stores the pair as pending. A Handler on the constructing thread's
 * Looper then advances the fade every 20 ms over 1200 ms, writing interpolated colors into
 * currentColors and invalidating; onDraw rebuilds the shader from currentColors. fromColors,
 * targetColors and pendingColors hold the shared fade state, with resetColors marking "no target"
 * and "nothing pending". A pending pair starts only after the running fade completes.
 */
package com.tools.cleanmaster.functionpage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.thinkingabout.memoryclean.R;
import cleaner.ThemeUtils;

import java.util.Arrays;

public class BgColorGradientView extends RelativeLayout {
    private LinearGradient linearGradient;
    private PaintFlagsDrawFilter drawFilter;
    private Paint fillPaint, gradientPaint;
    private Context context;
    private Interpolator interpolator;

    public BgColorGradientView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public BgColorGradientView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BgColorGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        initPaints();
        // Set on the canvas in onDraw, this filter adds the anti-alias and dither flags to every
        // paint drawn there, smoothing the gradient's color steps.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.DITHER_FLAG);
        interpolator = new LinearInterpolator();
        // ViewGroups skip onDraw by default; without this the gradient would never be painted.
        setWillNotDraw(false);

        // Field initializers have already run by this point, so this replaces their
        // defaultGradient values: the view starts on the theme's start/end pair, with targetColors
        // still the marker, meaning idle.
        int[] themeGradient = getColorArray(
                getResources(),
                getContext().getTheme(),
                R.color.func_page_bg_start_1,
                R.color.func_page_bg_end_1
        );
        currentColors = themeColors = baseColors = fromColors = themeGradient;
    }

    /**
     * 默认背景渐变色
     */
    public static final int[] defaultGradient = new int[]{0xFF04E2B2, 0xFF24C4F8};
    public static final int[] greenGradient = new int[]{0xFF42C477, 0xFF42DA88};
    public static final int[] yellowGradient = new int[]{0xFF12B8B4, 0xFF02D9CB};
    public static final int[] orangeGradient = new int[]{0xFFFB6144, 0xFFF7B063};
    /**
     * Chosen once, when the class is initialized, from the theme state at that moment; a later
     * theme change does not alter it.
     */
    public static final int[] redGradient = ThemeUtils.isDarkTheme() ? new int[]{0xFFEF6474, 0xFFFB8061} : new int[]{0xFFF7596B, 0xFFF78163};
    /**
     * The start color sits at 0 of the gradient vector and blends into the end color at 0.8; the
     * end color then holds to the vector's end.
     */
    private static final float gradientStops[] = {0f, 0.8f};
    /**
     * Colors onDraw paints; replaced by initView and by each animation frame.
     */
    private int[] currentColors = defaultGradient;
    private long animationDuration = 2000;
    private long animationStartTime = 0;
    private int viewWidth;
    private int viewHeight;
    private int[] baseColors = defaultGradient;
    private int[] themeColors = defaultGradient;
    /**
     * Pair the current or next fade starts from; set to the target once a fade completes.
     */
    private int[] fromColors = defaultGradient;
    /**
     * Marker pair meaning "none", compared with Arrays.equals: targetColors equal to it means
     * idle, pendingColors equal to it means nothing is queued.
     */
    private int[] resetColors = {Integer.MIN_VALUE, Integer.MIN_VALUE};
    /**
     * Latest pair requested while a fade runs; an earlier request is overwritten and only the last
     * one is started afterwards.
     */
    private int[] pendingColors = {Integer.MIN_VALUE, Integer.MIN_VALUE};
    /**
     * Pair the running fade heads for, or the marker while idle.
     */
    private int[] targetColors = {Integer.MIN_VALUE, Integer.MIN_VALUE};

    /**
     * When idle (target is the marker), a fade toward colors starts now, unless they are shown
     * already. When busy, colors become the pending request and replace any earlier one. Arrays
     * are copied, so the shared static gradients are never modified.
     */
    private void setColor(int[] colors) {
        // Idle and already at this pair, judged by fromColors rather than currentColors, so no
        // fade starts.
        if (Arrays.equals(targetColors, resetColors) && Arrays.equals(fromColors, colors)) {
            return;
        }
        if (Arrays.equals(targetColors, resetColors)) {
            animationStartTime = System.currentTimeMillis();
            // The handler measures elapsed time from the stamp above; copyOf(colors, 2) truncates
            // a longer array and pads a shorter one with 0.
            targetColors = Arrays.copyOf(colors, 2);
            pendingColors = Arrays.copyOf(resetColors, 2);
            animationHandler.sendEmptyMessage(0);
        } else {
            pendingColors = Arrays.copyOf(colors, 2);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                long currentTime = System.currentTimeMillis();
                // The fade fraction is elapsed/1200: 300 ms in gives 0.25, so each channel has
                // moved a quarter of the way. Frames follow every 20 ms, about 60 per fade.
                if (currentTime < animationStartTime + 1200) {
                    //渐进色
                    currentColors = interpolateColors(fromColors, targetColors,
                            (currentTime - animationStartTime) / 1200.0f);
                    postInvalidate();
                    animationHandler.sendEmptyMessageDelayed(0, 20);
                } else {
                    // Fade finished: the reached pair becomes the starting point of the next fade.
                    fromColors = Arrays.copyOf(targetColors, 2);
                    if (!Arrays.equals(pendingColors, resetColors)) {
                        // The pair requested during the fade is the one just reached, so both
                        // slots are cleared and no second fade runs.
                        if (Arrays.equals(pendingColors, targetColors)) {
                            pendingColors = Arrays.copyOf(resetColors, 2);
                            targetColors = Arrays.copyOf(resetColors, 2);
                        } else {
                            // targetColors must be the marker before setColor, otherwise setColor
                            // sees a busy state and only re-queues the pair instead of starting
                            // it.
                            targetColors = Arrays.copyOf(resetColors, 2);
                            setColor(pendingColors);
                            pendingColors = Arrays.copyOf(resetColors, 2);
                        }
                    } else {
                        // Nothing queued: back to idle.
                        targetColors = Arrays.copyOf(resetColors, 2);
                    }
                }
            }
        }
    };

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);

        // Before the first nonzero size halfWidth is unset, so nothing is drawn.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The shader is rebuilt every frame from currentColors, replacing the one set in
        // onSizeChanged. Its vector runs from the top-left corner to (halfWidth, viewHeight), e.g.
        // (0,0) to (540,1920) on a 1080×1920 view, and MIRROR reflects the colors beyond the
        // vector's end.
        linearGradient = new LinearGradient(0, 0, halfWidth, viewHeight, currentColors, gradientStops, Shader.TileMode.MIRROR);
        gradientPaint.setShader(linearGradient);
        canvas.drawRect(0, 0, viewWidth, viewHeight, gradientPaint);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setColorType(GradientType type) {
        int[] colors = resolveColors(type);
        setColor(colors);
    }

    /**
     * BLUE and NORMAL both give a solid pair of primary_color. GREEN, YELLOW, ORANGE and RED
     * return the shared static arrays, which setColor copies rather than keeps. A null type throws
     * NullPointerException at the switch.
     */
    private int[] resolveColors(GradientType type) {
        Resources resources = getResources();
        Resources.Theme theme = getContext().getTheme();

        int[] gradientColors = defaultGradient;
        switch (type) {
            case BLUE:
                gradientColors = getColorArray(resources, theme, R.color.primary_color, R.color.primary_color);
                break;
            case GREEN:
                gradientColors = greenGradient;
                break;
            case YELLOW:
                gradientColors = yellowGradient;
                break;
            case ORANGE:
                gradientColors = orangeGradient;
                break;
            case RED:
                gradientColors = redGradient;
                break;
            case NORMAL:
                gradientColors = getColorArray(resources, theme, R.color.primary_color, R.color.primary_color);
                break;
        }
        return gradientColors;
    }

    /**
     * Returns one resolved color per id, in order; every call shown passes two ids, giving the
     * two-entry arrays the fade code expects.
     */
    private int[] getColorArray(Resources resources, Resources.Theme theme, int... colorIds) {
        int[] progressColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            progressColors[i] = resolveColor(resources, colorIds[i], theme);
        }
        return progressColors;
    }

    private int resolveColor(Resources resources, int colorId, Resources.Theme theme) {
        // From API 23 the theme resolves theme-dependent color resources; older versions use the
        // overload without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(colorId, theme);
        }
        return resources.getColor(colorId);
    }

    /**
     * The result always has two entries while the loop follows fromColors' length, so fromColors
     * needs exactly two entries and targetColors at least two.
     */
    private int[] interpolateColors(int[] fromColors, int[] targetColors, float value) {
        int[] currentColors = new int[2];
        for (int i = 0; i < fromColors.length; i++) {
            currentColors[i] = interpolateColor(fromColors[i], targetColors[i], value);
        }
        return currentColors;
    }

    /**
     * Each ARGB channel moves linearly and is truncated by the int cast: from 0xFF04E2B2 toward
     * 0xFF42C477 at 0.5, red goes 4 to 35 (4 + 62·0.5) and green 226 to 211 (226 − 30·0.5).
     */
    private int interpolateColor(int fromColor, int targetColor, float value) {
        int fromColorRed = Color.red(fromColor);
        int fromColorGreen = Color.green(fromColor);
        int fromColorBlue = Color.blue(fromColor);
        int fromColorAlpha = Color.alpha(fromColor);

        int toColorRed = Color.red(targetColor);
        int toColorGreen = Color.green(targetColor);
        int toColorBlue = Color.blue(targetColor);
        int toColorAlpha = Color.alpha(targetColor);

        int a = (int) (fromColorAlpha + (toColorAlpha - fromColorAlpha) * value);
        int r = (int) (fromColorRed + (toColorRed - fromColorRed) * value);
        int g = (int) (fromColorGreen + (toColorGreen - fromColorGreen) * value);
        int b = (int) (fromColorBlue + (toColorBlue - fromColorBlue) * value);
        return Color.argb(a, r, g, b);
    }

    private int halfWidth;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // A zero dimension leaves halfWidth at its previous value, and onDraw then skips drawing.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // halfWidth sets the gradient end point in onDraw; the defaultGradient shader built below
        // is replaced at the next draw.
        halfWidth = viewWidth / 2;
        linearGradient = new LinearGradient(halfWidth, 0, halfWidth, viewHeight, defaultGradient, gradientStops, Shader.TileMode.MIRROR);
        gradientPaint.setShader(linearGradient);
    }

    public enum GradientType {
        BLUE,
        GREEN,
        YELLOW,
        ORANGE,
        RED,
        NORMAL
    }
}

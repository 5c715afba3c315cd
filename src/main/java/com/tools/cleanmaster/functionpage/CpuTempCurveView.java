/*
 * Draws a CPU temperature chart: horizontal grid lines with temperature labels, vertical grid
 * lines, time labels, the current temperature in large text, and a smoothed curve through random
 * points that ends at the current temperature. setCurrentTemp builds the points and starts a 2 s
 * ValueAnimator that widens revealWidth. Each onDraw then redraws the full curve into pathBitmap
 * (getCurveBitmap → drawCurve) and copies only the part left of revealWidth into outputBitmap
 * (getMaskedCurve). Both the point positions and the animator range use the sizes set in
 * onSizeChanged, so setCurrentTemp needs the view to be laid out first.
 */
package com.tools.cleanmaster.functionpage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.thinkingabout.memoryclean.R;
import cleaner.ScreenSize;

import java.text.SimpleDateFormat;
import java.util.Random;

public class CpuTempCurveView extends View {
    /** 曲线覆盖的区域Bitmap */
    Bitmap pathBitmap;
    /** 动态展开后的曲线Bitmap */
    Bitmap outputBitmap;
    /** 曲线的 shader */
    LinearGradient curveGradient;
    /** 该值 从0 变化到 画图区域的宽度，代表曲线的展开 */
    int revealWidth;
    Context context;
    /** 温度坐标系的高度 */
    private int height;
    /** 温度坐标系的宽度 */
    private int width;
    /** 文字的颜色 */
    private int halfWhiteColor;
    /** 网格的行数 */
    private int gridRows = 4;

    /** 网格最上方的温度 */
    private int maxTemp = 50;

    /** 温度坐标系的网格的上下间隔的温度差 */
    private int tempStep = 10;

    /** 右侧温度文字到 View 右边的距离 */
    private int rightMargin = 35;

    /** 当前温度文字的横坐标 */
    private int tempTextX = 15;

    /** 温度坐标系的网格的列数 */
    private int columnCount = 10;
    /**
     * This is the horizontal unit: the width split into columnCount + 2 equal parts, set in
     * onSizeChanged.
     */
    private int columnWidth;
    /** 时间单位0.25小时 */
    private long timeStep = 1000 * 60 * 15;
    /** 时间坐标的基准时刻 */
    private long startTime = System.currentTimeMillis();
    /** 整个温度坐标系 顶部距离View 顶部的位置 */
    private int gridTop;

    /** 温度坐标系中点的描点所用的paint */
    private Paint dotPaint;

    /** 网格Paint */
    private Paint gridPaint;

    /** 描述字体Paint */
    private Paint labelPaint;

    /** 坐标轴paint */
    private Paint axisPaint;

    /** 每两行网格之间的间隔 */
    private int gridSpacing;

    /** 横坐标文字paint */
    private Paint timePaint;

    /** 当前温度文字paint */
    private Paint currentTempPaint;

    /** 曲线路径 */
    private Path curvePath;
    /** 曲线的填充 paint */
    private Paint fillPaint;
    /** 曲线的线的 paint */
    private Paint linePaint;
    /** 用于绘制动态展示的曲线 */
    private Paint maskPaint;
    /** 当前的温度 */
    private int currentTemp = 30;

    /** 动画是否执行过 */
    private boolean animationStarted = false;
    /** 曲线的颜色 */
    private int curveColor;
    /** 曲线线上的颜色 */
    private int curveLineColor;

    public CpuTempCurveView(Context context) {
        this(context, null);
    }

    public CpuTempCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        curveColor = ContextCompat.getColor(this.context,R.color.cpu_temp_curve_color);
        curveLineColor = ContextCompat.getColor(this.context,R.color.cpu_temp_curve_line_color);
        halfWhiteColor = ContextCompat.getColor(this.context,R.color.common_half_white);

        // These replace the field defaults with dp-scaled values.
        tempTextX = ScreenSize.dpToPx(context,10);
        rightMargin = ScreenSize.dpToPx(context,25);

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true); // 抗锯齿
        gridPaint.setStrokeWidth(1);
        gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        gridPaint.setColor(ContextCompat.getColor(this.context,R.color.cpucool_gride_line)); // 网格线的颜色

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(1);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setColor(halfWhiteColor); // 文字颜色

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(1);
        axisPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        axisPaint.setColor(halfWhiteColor); // 坐标轴颜色

        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setStrokeWidth(0.5f);
        timePaint.setTextSize(ScreenSize.dpToPx(this.context,8)); // 字体大小
        timePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timePaint.setColor(halfWhiteColor);

        currentTempPaint = new Paint();
        currentTempPaint.setAntiAlias(true);
        currentTempPaint.setStrokeWidth(1);
        currentTempPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        currentTempPaint.setColor(halfWhiteColor);

        curvePath = new Path();
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // drawCurve sets a gradient shader on this paint before each fill, so the shader supplies
        // the fill colours.
        fillPaint.setColor(Color.BLUE);
        fillPaint.setStyle(Paint.Style.FILL);

        // 画线的 paint，曲线的上面那一根线
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(ScreenSize.dpToPx(this.context,3.0f));
        linePaint.setStyle(Paint.Style.STROKE);

        // The rectangle drawn with this paint is the mask in getMaskedCurve.
        maskPaint = new Paint();
        maskPaint.setColor(ContextCompat.getColor(context, R.color.common_black_color));
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // 位图过滤
        maskPaint.setFilterBitmap(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(halfWhiteColor);
        dotPaint.setStrokeWidth(ScreenSize.dpToPx(context,3));
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: the grid and labels come first, the revealed curve goes over them,
        // and the time labels come last so the fill cannot cover them.
        drawGrid(canvas);
        drawLabels(canvas);
        drawCurrentTemp(canvas);
        if (animationStarted) {
            // No curve is drawn until setCurrentTemp has built the points and started the reveal.
            canvas.drawBitmap(getMaskedCurve(), 0, 0, null);
        }
        drawTimeLabels(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // gridTop is a fixed 60 dp, and the rest of the height holds the grid.
        gridTop = ScreenSize.dpToPx(context, 60);

        // This uses integer arithmetic. For example, height 460 and gridTop 160 give 300 / 7 = 42,
        // times 2 = 84 px between grid lines, so the four lines span 3 × 84 = 252 px below
        // gridTop.
        gridSpacing = (height - gridTop) / (gridRows * 2 - 1) * 2;
        // For example, width 720 gives 720 / 12 = 60 px per column.
        columnWidth = width / (columnCount + 2);
    }

    /**
     * 画右侧的温度表示，
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {
        // 画°C文字
        String string = "(Unit ℃)";
        labelPaint.setTextSize(ScreenSize.dpToPx(context,8));
        float width2 = labelPaint.measureText("10");
        float width3 = labelPaint.measureText(string);
        // The unit caption sits 30 dp above the top grid line, shifted left of the label column by
        // half the combined widths of a two-digit number and the caption.
        canvas.drawText(string, width - rightMargin - (width2 + width3) / 2, gridTop - ScreenSize.dpToPx(context,30),
                labelPaint);

        // 画温度值
        labelPaint.setTextSize(ScreenSize.dpToPx(context,8));
        for (int i = 0; i < gridRows; i++) {
            // Row i shows maxTemp − i·tempStep, so 50, 40, 30 and 20 from top to bottom, each with
            // its text baseline on its grid line.
            canvas.drawText((maxTemp - i * tempStep) + "", width - rightMargin, gridTop + i * gridSpacing, labelPaint);
        }
    }

    /**
     * 画时间文字
     * @param canvas
     */
    private void drawTimeLabels(Canvas canvas) {
        // The two bounds reduce to i from 1 to columnCount − 1, and only odd i get a label, which
        // puts labels at columns 1, 3, 5, 7 and 9.
        for (int i = 1; i <= columnCount && i <= (columnCount - 1); i++) {
            if (i % 2 == 1) {
                // Integer division maps i = 1, 3, 5, 7, 9 to 4, 3, 2, 1, 0 steps back, so the
                // labels read 60, 45, 30, 15 and 0 minutes before startTime, which is fixed when
                // the view is created.
                String date = formatTime(startTime - (columnCount - i) / 2 * timeStep);
                // Each label is centred on its column line, with its baseline on the lowest grid
                // line.
                canvas.drawText(date, i * columnWidth - timePaint.measureText(date) / 2, gridTop
                        + (gridRows - 1) * gridSpacing, timePaint);
            }
        }
    }

    private void drawGrid(Canvas canvas) {
        // 画横线
        for (int row = 0; row < gridRows; row++) {
            canvas.drawLine(0, gridTop + row * gridSpacing, width, gridTop + row * gridSpacing, gridPaint);
        }

        // 画竖线
        for (int column = 1; column <= (columnCount + 2) && column <= (columnCount + 1); column++) {
            if (column % 2 == 1) {
                // The bounds reduce to columns 1 through columnCount + 1, and only the odd ones
                // are drawn (1, 3, …, 11), each running from gridTop to the bottom of the view.
                canvas.drawLine(column * columnWidth, gridTop, column * columnWidth, height, gridPaint);
            }
        }
    }

    private void drawCurrentTemp(Canvas canvas) {
        currentTempPaint.setTextSize(ScreenSize.dpToPx(context, 37.0f));
        currentTempPaint.setFakeBoldText(true);
        currentTempPaint.setColor(Color.WHITE);
        Paint.FontMetrics fontMetrics = currentTempPaint.getFontMetrics();
        float tempHeight = fontMetrics.bottom - fontMetrics.top;
        // The baseline sits half the font's full height plus 20 px below the view top.
        float yPos =  (tempHeight / 2) + 20;
        canvas.drawText(""+ currentTemp, tempTextX, yPos, currentTempPaint);

        // The unit text starts 5 px after the measured width of the number.
        float unitX = currentTempPaint.measureText(""+ currentTemp) + 5;
        // The paint is changed to the small style here, so the large bold white setup at the top
        // of this method must stay before the first drawText on every call.
        currentTempPaint.setTextSize(ScreenSize.dpToPx(context, 8.0f));
        currentTempPaint.setColor(halfWhiteColor);
        currentTempPaint.setFakeBoldText(false);
        //℃
        canvas.drawText("℃ " + context.getString(R.string.function_cpucool_overtext),tempTextX + unitX, yPos, currentTempPaint);
    }

    /**
     * 将时间戳格式化为字符串
     *
     * @param timeStamp
     * @return
     */
    private String formatTime(long timeStamp) {
        // HH:mm uses the default locale and time zone, and a new formatter is built for each
        // label.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String time = format.format(timeStamp);

        return time;
    }

    /**
     * 画曲线所有点都在 points 中，绘制完整曲线
     *
     * @param canvas
     */
    private void drawCurve(Canvas canvas) {
        Path strokePath = new Path();
        curvePath.reset();
        // Both paths start at the first point, which requires initPoints to have run; curvePath is
        // later closed for the fill, while strokePath stays open for the line on top.
        curvePath.moveTo(points[0].x, points[0].y);
        strokePath.moveTo(points[0].x, points[0].y);

        // 以点0、点1为例分析
        for (int i = 0; i < points.length - 1; i++) {
            Point point1 = points[i];
            Point point2 = points[i + 1];

            // 线的中点
            int midX = (point1.x + point2.x) / 2;

            // 两个控制点，x 都取中点，y 分别取两端点的 y
            Point controlPointA = new Point();
            controlPointA.y = point1.y;
            controlPointA.x = midX;

            Point controlPointB = new Point();
            controlPointB.y = point2.y;
            controlPointB.x = midX;

            // 点1到中点，再从中点划到点2，总体感觉就是一条 “S” 线
            curvePath.cubicTo(controlPointA.x, controlPointA.y, controlPointB.x, controlPointB.y, point2.x, point2.y);
            // The control points share the segment's middle x and take the end points' y values,
            // so the curve leaves and reaches each point horizontally. For example, from (0, 200)
            // to (60, 140) the controls are (30, 200) and (30, 140).
            strokePath.cubicTo(controlPointA.x, controlPointA.y, controlPointB.x, controlPointB.y, point2.x, point2.y);
        }

        // 将底部封闭，以使得曲线下方可以填充背景色
        curvePath.lineTo(columnWidth * (columnCount - 1), height);
        // The closing edge drops to the bottom from x = columnWidth·(columnCount − 1), which
        // equals the last point's x (column 9 with 6 points), then runs back to x = 0, turning the
        // area under the curve into a closed shape.
        curvePath.lineTo(0, height);
        curvePath.close();

        // The gradient is built on first draw and then reused; it runs diagonally from (0,
        // gridSpacing) to the bottom-right corner and ends transparent.
        if (curveGradient == null) {
            // 控制曲线填充颜色渐变
            curveGradient = new LinearGradient(0, gridSpacing, width, height, new int[] { ContextCompat.getColor(context, R.color.cpu_temp_curve_start),
                    ContextCompat.getColor(context, R.color.cpu_temp_curve_end), Color.TRANSPARENT }, new float[] { 0, 0.7f, 1 },
                    Shader.TileMode.CLAMP);
        }

        fillPaint.setShader(curveGradient);
        canvas.drawPath(curvePath, fillPaint);

        linePaint.setColor(curveLineColor);
        canvas.drawPath(strokePath, linePaint);

        // 画点
        dotPaint.setColor(Color.WHITE);
        // The last point is the current temperature, marked by an 8 dp white circle with a 6 dp
        // curveColor circle on top, which leaves a white ring.
        float lastPointX = points[points.length - 1].x;
        float lastPointY = points[points.length - 1].y;
        canvas.drawCircle(lastPointX, lastPointY, ScreenSize.dpToPx(context,8), dotPaint);

        dotPaint.setColor(curveColor);
        canvas.drawCircle(lastPointX, lastPointY, ScreenSize.dpToPx(context,6), dotPaint);
    }

    /**
     * 用宽为 revealWidth 的矩形对 pathBitmap 中的曲线做遮罩，最终得到动态展开的曲线。
     */
    private Bitmap getMaskedCurve() {

        if (outputBitmap == null) {
            // This bitmap is allocated once, at the view size, on first use.
            outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // 初始化透明
        outputBitmap.eraseColor(Color.argb(0, 0, 0, 0));
        Canvas outputCanvas = new Canvas(outputBitmap);

        // The SRC_IN mode left over from the previous frame must be cleared, or the mask rectangle
        // would be clipped against the empty bitmap and nothing would show.
        maskPaint.setXfermode(null);

        // The opaque rectangle from x = 0 to revealWidth is the visible window.
        outputCanvas.drawRect(0, 0, revealWidth, height, maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // SRC_IN keeps curve pixels only where the rectangle was drawn, so at revealWidth 360 of
        // 720 the left half appears.
        outputCanvas.drawBitmap(getCurveBitmap(), 0, 0, maskPaint);

        return outputBitmap;
    }

    private Bitmap getCurveBitmap() {
        if (pathBitmap == null) {
            pathBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // 初始化透明
        pathBitmap.eraseColor(Color.argb(0, 0, 0, 0));

        // The whole curve is redrawn into pathBitmap on every frame, before masking.
        Canvas mTempCanvas = new Canvas(pathBitmap);
        drawCurve(mTempCanvas);

        return pathBitmap;
    }

    /**
     * These are the curve vertices from initPoints; the array stays null until setCurrentTemp
     * runs, and drawCurve reads it.
     */
    private Point[] points;

    /**
     * 初始化各个点的位置
     */
    private void initPoints() {
        // With the default columnCount this gives (10 + 3) / 2 = 6 points.
        points = new Point[(columnCount + 3) / 2];

        Random random = new Random();

        // 最后一个点是当前温度，其余点的温度在30~44之间随机
        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                // y = (gridRows + 2)·gridSpacing − T·gridSpacing/10, so each 10 degrees is one
                // gridSpacing. For example, gridSpacing 84 and T = 30 give 504 − 252 = 252.
                points[i] = new Point(0, (gridRows + 2) * gridSpacing - (30 + random.nextInt(15)) * gridSpacing
                        / 10);
            } else if (i == 1) {
                // The second point sits on column 1, the first vertical grid line.
                points[i] = new Point(columnWidth, (gridRows + 2) * gridSpacing - (30 + random.nextInt(15)) * gridSpacing
                        / 10);
            } else if (i == points.length - 1) {
                // i·2·columnWidth − columnWidth puts points 2 to 5 on columns 3, 5, 7 and 9; this
                // last point uses currentTemp instead of a random value.
                points[i] = new Point(i * 2 * columnWidth - columnWidth, (gridRows + 2) * gridSpacing - currentTemp
                        * gridSpacing / 10);
            } else {
                points[i] = new Point(i * 2 * columnWidth - columnWidth, (gridRows + 2) * gridSpacing
                        - (30 + random.nextInt(15)) * gridSpacing / 10);
            }
        }
    }

    public void setCurrentTemp(int temp) {
        // Values above 50 become 48 (for example, 55 → 48), values below 30 become 30, and 30 to
        // 50 pass unchanged.
        if (temp > 50){
            temp = 48;
        }else if (temp < 30){
            temp = 30;
        }
        this.currentTemp = temp;

        // Each call makes new random points using the gridSpacing and columnWidth from
        // onSizeChanged.
        initPoints();

        // 通知刷新
        startAnimation();
    }

    private void startAnimation() {
        animationStarted = true;

        // revealWidth goes from 0 to width linearly over 2000 ms, for example half the width at
        // 1000 ms, and each update triggers a redraw.
        ValueAnimator animator = ValueAnimator.ofInt(0, width);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                revealWidth = (Integer) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.start();
    }
}

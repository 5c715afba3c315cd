/*
 * Draws one horizontal stroked line whose length is proportional to a clamped value; each setter
 * stores its input and invalidates, so onDraw repaints with it.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar whose length shows a value out of MAX_VALUE, red above the threshold and green at or
 * below it. Solid as a bee line, dashed otherwise.
 */
public class SchematicLineView extends View {

    private static final int MAX_VALUE = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int threshold = 50;

    private int currentValue;

    private boolean beeLine = true;

    public SchematicLineView(Context context) {
        this(context, null);
    }

    public SchematicLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
        invalidate();
    }

    public void setCurrentValue(int value) {
        // Clamped to 0..60: 75 becomes 60 and -5 becomes 0. threshold is not clamped.
        currentValue = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public void setIsBeeLine(boolean isBeeLine) {
        beeLine = isBeeLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is half the view height, and the line starts one stroke in from the
        // left, so the round caps, which reach half a stroke past each end, stay inside the view.
        float stroke = getHeight() / 2f;
        paint.setStrokeWidth(stroke);
        paint.setColor(currentValue > threshold ? 0xFFF7596B : 0xFF42C477);
        // Dashes are two strokes long with gaps of one stroke.
        paint.setPathEffect(beeLine ? null : new DashPathEffect(new float[]{stroke * 2, stroke}, 0));
        float y = getHeight() / 2f;
        // Width 200, height 20 and value 30 give stroke 10 and end 10 + 180 × 30 / 60 = 100; value
        // 0 draws only the cap at x 10.
        float end = stroke + (getWidth() - 2 * stroke) * currentValue / MAX_VALUE;
        canvas.drawLine(stroke, y, end, y, paint);
    }
}

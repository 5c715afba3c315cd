/*
 * Draws a vertical line from the top centre down to a fraction of the view's height, with a filled
 * circle at its end. setSpringPosition sets that fraction and redraws. release animates the
 * fraction from its current value to 0 over 150 ms, redrawing on each frame, then calls the finish
 * listener if one is set.
 */
package com.tools.cleanmaster.ui.card.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * A rope hanging from the top of the view with a knot at its end; the position (0 to 1) is how
 * far down it reaches. release lets it spring up and then tells the finish listener.
 */
public class SpringRopeView extends View {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 1, so the rope first spans the full height.
     */
    private float position = 1f;
    private OnFinishListener onFinishListener;

    public SpringRopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        // The stroke is 3 dp in pixels, e.g. 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setSpringPosition(float position) {
        this.position = position;
        invalidate();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    public void release() {
        // Starting from the current position means a rope pulled to 0.4 springs up from 0.4 rather
        // than jumping.
        ValueAnimator animator = ValueAnimator.ofFloat(position, 0f);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpringPosition((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With no listener set, the animation just ends.
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // For example, a height of 200 px and a position of 0.5 put the knot at y 100.
        float y = getHeight() * position;
        canvas.drawLine(x, 0, x, y, paint);
        // The knot radius is three stroke widths, e.g. 27 px for a 9 px stroke.
        canvas.drawCircle(x, y, paint.getStrokeWidth() * 3, paint);
    }
}

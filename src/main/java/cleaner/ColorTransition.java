/*
 * Holds a current colour and reports every change to one listener, either at once through setColor
 * or in ARGB steps through animateTo. Each call cancels the running animator, and because each
 * step is written back into color, a new animation starts where the last one stopped. colorFor
 * separately maps a trash size to a level colour.
 */
package cleaner;

import android.content.Context;

import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * A colour that moves to a new value, at once or over 300 ms, telling its listener each step.
 */
public class ColorTransition {

    public interface Listener {
        void onColorChanged(int value);
    }

    /** Trash below 50 MB is level 0, below 200 MB level 1, the rest level 2. */
    private static final long[] LEVEL_LIMITS = {50L << 20, 200L << 20};
    private static final int[][] LEVEL_COLORS = {
            {R.color.trash_level0_top, R.color.trash_level0_shader, R.color.trash_level0_inner},
            {R.color.trash_level1_top, R.color.trash_level1_shader, R.color.trash_level1_inner},
            {R.color.trash_level2_top, R.color.trash_level2_shader, R.color.trash_level2_inner}};

    private final Listener listener;
    private int color;
    private ValueAnimator animator;

    public ColorTransition(int color, Listener listener) {
        this.color = color;
        this.listener = listener;
    }

    public void setColor(int value) {
        if (animator != null) {
            animator.cancel();
        }
        color = value;
        listener.onColorChanged(value);
    }

    public void animateTo(int value) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), color, value);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                color = (Integer) animation.getAnimatedValue();
                listener.onColorChanged(color);
            }
        });
        animator.start();
    }

    /** Jumps a running transition to its target. */
    public void skipToEnd() {
        if (animator != null) {
            // end applies the final value through the update listener, so color ends at the
            // target.
            animator.end();
        }
    }

    /**
     * Colour for a trash size: kind 1 is the header, 2 the scan sweep, 3 the inner circle.
     */
    public static int colorFor(Context context, long size, int kind) {
        int level = 0;
        // The limits are inclusive: exactly 50 MB is already level 1.
        while (level < LEVEL_LIMITS.length && size >= LEVEL_LIMITS[level]) {
            level++;
        }
        // For 100 MB the loop passes 50 MB, stops at 200 MB and gives level 1; kind 2 then picks
        // trash_level1_shader. Kind must be 1 to 3, or the row index is out of range.
        return context.getResources().getColor(LEVEL_COLORS[level][kind - 1]);
    }
}

/*
 * Draws a two-phase animation frame by frame in onDraw. First a circle outline fades in while
 * growing, dips to 70% of its radius and springs back. Then a check mark's left and right bars
 * grow in turn inside it. Each frame measures time since the phase start and calls invalidate to
 * request the next frame. setState switches phase, and resetAnimation makes the next phase record
 * its own start time on its first frame. Geometry comes from dimension resources in init and from
 * the view size in onSizeChanged. Once done, the full mark stays drawn and the AnimListener is
 * told from each draw.
 */
package com.tools.cleanmaster.ui.view.landingpage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.thinkingabout.memoryclean.R;

public class CheckMarkView extends View {
    private Paint fillPaint;
    private Paint strokePaint;
    private RectF leftRect;
    private RectF rightRect;
    
    // dimension fields
    private int roundCorner;
    private int roundWidth;
    /**
     * Lengths in pixels of the check mark's left and right bars. They also set how the 200 ms
     * stroke time is split between the bars.
     */
    private int leftHeight;
    private int rightHeight;
    
    private int radius; // of circle
    
    private int offsetX;
    private int offsetY;
    /**
     * Point where the two bars meet: the center shifted by the offsets. Both bar rotations pivot
     * here.
     */
    private int checkX;
    private int checkY;
    private int centerX;
    private int centerY;
    
    private Resources resources;
    
    /**
     * Milliseconds of the 200 ms stroke phase given to each bar, in proportion to its length.
     */
    private int firstStrokeLength;
    private int secondStrokeLength;
    
    // control state of animation
    private boolean firstFrame;
    /**
     * When false, onDraw draws nothing.
     */
    private boolean running = true;
    private AnimState state;
    
    /**
     * Circle radius and outline alpha for the current frame of the circle phase.
     */
    private int currentRadius;
    private int alpha;
    
    private long phaseStartTime;
    private long elapsedTime;
    
    /**
     * Pixels of each bar grown so far. The left bar is drawn before its progress is updated, so
     * what is shown lags the computed value by one frame.
     */
    private int leftProgress = 0;
    private int rightProgress = 0;
    
    private AnimListener animListener;
    
    public CheckMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.firstFrame = true;
        init();
        // The animation plays from the first frame the view is drawn.
        state = AnimState.CIRCLE;
    }
    
    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    private void init() {
        resources = getResources();
        leftRect = new RectF();
        rightRect = new RectF();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0xFFB2F145);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(resources.getDimensionPixelSize(
                R.dimen.landing_page_circle_stoke_size));
        
        roundCorner = resources.getDimensionPixelSize(R.dimen.check_mark_round_angle);
        roundWidth = resources.getDimensionPixelSize(R.dimen.check_mark_round_width);
        leftHeight = resources.getDimensionPixelSize(R.dimen.check_mark_round_left_height);
        rightHeight = resources.getDimensionPixelSize(R.dimen.check_mark_round_right_height);
        offsetX = resources.getDimensionPixelSize(R.dimen.check_mark_offset_x);
        offsetY = resources.getDimensionPixelSize(R.dimen.check_mark_offset_y);
        // Circle radius is half the landing page circle view size.
        radius = resources.getDimensionPixelSize(R.dimen.landing_page_circle_view_size) / 2;
      
        // Example: leftHeight 20 and rightHeight 60 give 20 / 80 × 200 = 50 ms for the left bar
        // and 150 ms for the right.
        firstStrokeLength = (int) (1.0 * leftHeight / (leftHeight + rightHeight)  * 200);
        secondStrokeLength = 200 - firstStrokeLength;
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w >> 1;
        centerY = h >> 1;
        // Both bars are roundWidth wide and end at checkX. The left bar's top and the right bar's
        // bottom are fixed here, while the other edge moves on each frame.
        leftRect.left = centerX + offsetX - roundWidth;
        leftRect.right = centerX + offsetX;
        leftRect.top = centerY + offsetY - leftHeight;
        
        rightRect.left = centerX + offsetX - roundWidth;
        rightRect.right = centerX + offsetX;
        rightRect.bottom = centerY + offsetY;
        
        checkX = centerX + offsetX;
        checkY = centerY + offsetY;
    }
    
    /**
     * invalidate asks for another onDraw so the new phase starts drawing.
     */
    private void setState(AnimState newState) {
        state = newState;
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        
        super.onDraw(canvas);
        switch (state) {
        case CIRCLE:
            // On a phase's first frame phaseStartTime is still 0, so this value goes unused by the
            // firstFrame branch.
            elapsedTime = SystemClock.elapsedRealtime() - phaseStartTime;
            // The first frame only records the start time and draws no circle.
            if (firstFrame) {
                phaseStartTime = SystemClock.elapsedRealtime();
                firstFrame = false;
                invalidate();
            } else if (elapsedTime <= 150) {
                // Grows from 0 to full radius and fades in over 150 ms. At 75 ms the radius is
                // half and alpha is 127.
                currentRadius = (int) (1.0 * elapsedTime / 150 * radius);
                alpha = (int) (elapsedTime * 1.0 / 150 * 255);
                strokePaint.setAlpha(alpha);
                canvas.drawCircle(centerX, centerY, currentRadius, strokePaint);
                invalidate();
            } else if (elapsedTime <= 275) {
                // Alpha is pinned to opaque here, and later phases reuse this paint without
                // setting it.
                strokePaint.setAlpha(255);
                // Shrinks to 70% of the radius over the next 125 ms. At 200 ms it is 0.88 ×
                // radius.
                currentRadius = (int) (radius * (1.0 - 0.3 * (elapsedTime - 150) / 125));
                canvas.drawCircle(centerX, centerY, currentRadius, strokePaint);
                invalidate();
            } else if (elapsedTime <= 400) {
                // Grows back from 70% to full radius by 400 ms.
                currentRadius = (int) (radius * (0.7 + 0.3 * (elapsedTime - 150 - 125) / 125));
                canvas.drawCircle(centerX, centerY, currentRadius, strokePaint);
                invalidate();
            } else {
                // Clears the timing so CHECK_MARK records a fresh start time on its first frame.
                resetAnimation();
                setState(AnimState.CHECK_MARK);
            }
            
            break;
            
        case CHECK_MARK:
            
            // draw circle
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            
            // draw some part of left rect at first
            // fill left part of check mark
            canvas.save();
            // The left bar is rotated 45° counterclockwise about the meeting point. Its bottom
            // grows down toward checkY by leftProgress.
            canvas.rotate(-45, checkX, checkY);
            leftRect.bottom = centerY + offsetY - leftHeight + leftProgress;
            canvas.drawRect(leftRect, fillPaint);
            canvas.restore();
            
            elapsedTime = SystemClock.elapsedRealtime() - phaseStartTime;
            if (firstFrame) {
                phaseStartTime = SystemClock.elapsedRealtime();
                firstFrame = false;
                invalidate();
            } else if (elapsedTime <= firstStrokeLength) {
                // Left bar length rises linearly from 0 to leftHeight during its share of the
                // time.
                leftProgress = (int) ((SystemClock.elapsedRealtime() - phaseStartTime)
                        * 1.0 / firstStrokeLength * leftHeight);
                invalidate();
            } else if (elapsedTime <= 200) {
                // complete left rect
                leftProgress = leftHeight;
                // The right bar grows upward from the meeting point over the remaining time. With
                // the 50/150 split, at 125 ms it is half of rightHeight.
                rightProgress = (int) ((elapsedTime - firstStrokeLength) * 1.0
                        / secondStrokeLength * rightHeight);
                canvas.save();
                // Shifted by roundCorner left and down, then rotated 45° clockwise about the
                // meeting point.
                canvas.translate(-roundCorner, roundCorner);
                canvas.rotate(45, checkX, checkY);
                rightRect.top = centerY + offsetY - rightProgress;
                canvas.drawRoundRect(rightRect, roundCorner, roundCorner, fillPaint);
                canvas.restore();
                invalidate();
            } else if (elapsedTime >= 200) {
                canvas.save();
                canvas.translate(-roundCorner, roundCorner);
                canvas.rotate(45, checkX, checkY);
                rightRect.top = centerY + offsetY - rightHeight;
                canvas.drawRoundRect(rightRect, roundCorner, roundCorner, fillPaint);
                canvas.restore();
                setState(AnimState.FINISHED);
            }
            
            break;
            
        case FINISHED:
            // it is completed
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            
            // fill left part of check mark
            canvas.save();
            canvas.rotate(-45, checkX, checkY);
            leftRect.bottom = centerY + offsetY;
            canvas.drawRect(leftRect, fillPaint);
            canvas.restore();
            
            // fill right part of check mark
            canvas.save();
            canvas.translate(-roundCorner, roundCorner);
            canvas.rotate(45, checkX, checkY);
            rightRect.top = centerY + offsetY - rightHeight;
            canvas.drawRoundRect(rightRect, roundCorner, roundCorner, fillPaint);
            canvas.restore();
            
            // This runs on every draw in this state, so any later redraw notifies the listener
            // again.
            if (null != animListener) {
                animListener.onFinished();
            }
            break;
            
        default:
            // IDLE has no case and lands here.
            throw new RuntimeException("wrong status");
        }

    }
    
    private void resetAnimation() {
        this.firstFrame = true;
        this.phaseStartTime = 0;
    }
    
    enum AnimState {
        IDLE, CIRCLE, CHECK_MARK, FINISHED
    }

    public interface AnimListener {
        void onFinished();
    }
}

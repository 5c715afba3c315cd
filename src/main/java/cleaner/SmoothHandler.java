/*
 * A main-looper Handler drives the animation. animateTo computes a per-frame step and posts
 * message 0, and each handleMessage advances, sets the view's percent and posts again until the
 * target is reached. The view is held weakly, so the run stops once the view is collected.
 */
package cleaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Moves a PercentView to a target percent in steps, one every frame, on the main thread. A
 * percent set on the view from elsewhere while it runs stops it.
 */
public class SmoothHandler extends Handler {

    /**
     * Delay between frames in milliseconds, about 60 frames a second.
     */
    private static final int FRAME = 16;

    private static final long DEFAULT_DURATION = 1000;

    private final WeakReference<PercentView> targetRef;

    private float current;

    private float target;

    private float step;

    private boolean stepping;

    public SmoothHandler(WeakReference<PercentView> targetRef) {
        super(Looper.getMainLooper());
        this.targetRef = targetRef;
    }

    public void animateTo(float percent) {
        animateTo(percent, DEFAULT_DURATION);
    }

    public void animateTo(float percent, long duration) {
        PercentView view = targetRef.get();
        if (view == null) {
            return;
        }
        // Cancels any run still going, so two runs never step the view at once.
        removeMessages(0);
        current = view.getPercent();
        target = percent;
        // Spreads the change over duration / FRAME frames: 20 to 80 over 1000 ms is 62 frames of
        // about 0.97 each. The max keeps a duration under 16 ms from dividing by zero and does the
        // whole change in one step.
        step = (target - current) / Math.max(1, duration / FRAME);
        sendEmptyMessage(0);
    }

    /** To be called by the view whenever its percent is set. */
    public void syncPercent(float percent) {
        if (!stepping) {
            removeMessages(0);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        PercentView view = targetRef.get();
        if (view == null) {
            return;
        }
        current += step;
        // The check depends on direction so overshoot is caught both ways; a zero step counts as
        // done at once.
        boolean done = step >= 0 ? current >= target : current <= target;
        if (done) {
            current = target;
        }
        // The flag is raised around setPercent so that the view's syncPercent call for this very
        // update does not cancel the run.
        stepping = true;
        view.setPercent(current);
        stepping = false;
        if (!done) {
            sendEmptyMessageDelayed(0, FRAME);
        }
    }
}

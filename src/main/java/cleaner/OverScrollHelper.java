/*
 * The owner forwards each touch event to the matching method: down, then moves, then up or cancel.
 * The pull is shown by translating the whole ListView on Y; onTouchMove starts a pull only from
 * translation 0 at an open edge, keeps following while translated, and stops at 0 when the finger
 * turns back, while onTouchUp and onTouchCancel return the list to 0.
 */
package cleaner;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

/**
 * Lets a ListView be pulled past its top or bottom edge: the list follows the finger at half the
 * distance and returns when released.
 */
public class OverScrollHelper {

    private static final float FRICTION = 0.5f;

    private static final int BACK_DURATION = 300;

    private final ListView listView;

    private final boolean animateBack;

    private boolean forbidTop;

    private boolean forbidBottom;

    /**
     * Raw Y of the previous event; each move measures its delta from here.
     */
    private float lastY;

    /**
     * @param animateBack whether the list slides back on release rather than jumping back
     */
    public OverScrollHelper(ListView listView, boolean animateBack) {
        this.listView = listView;
        this.animateBack = animateBack;
    }

    public void setForbidOverScrollTop(boolean forbid) {
        forbidTop = forbid;
    }

    public void setForbidOverScrollBottom(boolean forbid) {
        forbidBottom = forbid;
    }

    public void onTouchDown(MotionEvent ev) {
        // Raw coordinates, since moving the list moves its own coordinate space.
        lastY = ev.getRawY();
        // Stops a return animation still running, so a new touch takes the list where it is.
        listView.animate().cancel();
    }

    /** True when the move pulled the list past an edge, so the list must not scroll for it. */
    public boolean onTouchMove(MotionEvent ev) {
        float dy = ev.getRawY() - lastY;
        lastY = ev.getRawY();
        float offset = listView.getTranslationY();
        // A pull can start only from rest; once the list is translated, every move adjusts the
        // offset whatever the edge or the forbid flags.
        if (offset == 0) {
            boolean pullDown = dy > 0 && !forbidTop && isAtTop();
            boolean pullUp = dy < 0 && !forbidBottom && isAtBottom();
            if (!pullDown && !pullUp) {
                return false;
            }
        }
        float next = offset + dy * FRICTION;
        // A sign change means the finger crossed back over the rest point, so the list stops at 0
        // instead of being pulled the other way; offset 10 with dy -30 gives 10 - 15 = -5, clamped
        // to 0.
        if (offset * next < 0) {
            next = 0;
        }
        listView.setTranslationY(next);
        return true;
    }

    /** True when the list was pulled past an edge; it then returns to its place. */
    public boolean onTouchUp(MotionEvent ev) {
        boolean pulled = listView.getTranslationY() != 0;
        moveBack();
        return pulled;
    }

    public void onTouchCancel(MotionEvent ev) {
        moveBack();
    }

    private void moveBack() {
        if (animateBack) {
            listView.animate().translationY(0).setDuration(BACK_DURATION)
                    .setInterpolator(new DecelerateInterpolator()).start();
        } else {
            listView.setTranslationY(0);
        }
    }

    private boolean isAtTop() {
        View first = listView.getChildAt(0);
        // An empty list counts as being at the top, as does a first item at position 0 whose top
        // is at or below the top padding.
        return first == null
                || (listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop());
    }

    private boolean isAtBottom() {
        int count = listView.getChildCount();
        View last = listView.getChildAt(count - 1);
        return last == null
                || (listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom());
    }
}

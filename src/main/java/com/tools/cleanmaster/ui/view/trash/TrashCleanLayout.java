/*
 * Lets a vertical drag move the list's top margin between a collapsed value (tipsHeight) and an
 * expanded one (expandMarginTop), scaling the header with it. onInterceptTouchEvent decides when
 * to take a drag from the list, and only after a scan has finished and while no cleaning runs.
 * onTouchEvent then shifts the margin step by step through applyDrag, and on release settleTo
 * animates to the nearer end. The progress value (0 collapsed, 1 expanded), the shrink flag
 * derived from it and listAtTop from the scroll listener are shared across these steps.
 */
package com.tools.cleanmaster.ui.view.trash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import cleaner.ScreenSize;
import cleaner.SizeFormatter;
import cleaner.ViewPropertyCompat;

import com.hm.base.android.ui.view.CommonInfoView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tools.cleanmaster.CleanApplication;

public class TrashCleanLayout extends CommonInfoView<CleanApplication> {

    /**
     * Top margin in pixels at or below which the size tip replaces the scan header; computed once
     * when the class loads, so the application instance must already exist.
     */
    private static final int shrinkThreshold = ScreenSize.dpToPx(
            CleanApplication.getInstance(), 24);
    /**
     * Distance a drag must cover from its down point before the layout takes it from the list.
     */
    private static final int touchSlop = ScreenSize.dpToPx(
            CleanApplication.getInstance(), 5);

    public TrashCleanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.trash_clean_layout, this);
        tipsHeight = resources.getDimensionPixelSize(R.dimen.trash_tips_height);
        expandMarginTop = resources
                .getDimensionPixelSize(R.dimen.explansion_margin_top);
        // Span the margin can travel, used as the divisor in computeProgress; for example
        // tipsHeight 40 and expandMarginTop 240 give 200.
        expandRange = expandMarginTop - tipsHeight;
        fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils
                .loadAnimation(context, R.anim.fade_out);
    }

    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;

    private boolean cleaning;
    /**
     * True only while the list is scrolled fully to its top; a collapsed layout is expanded by a
     * downward drag only then.
     */
    private boolean listAtTop;
    private boolean scanFinished;
    /**
     * True once the header has fully collapsed, false once fully expanded; it stays as it was in
     * between.
     */
    private boolean shrink;
    private ListView listView;

    private TextView trashSizeText;
    private TextView trashUnitText;

    private View scanTopLayout;
    private TextView trashSizeTips;

    private RelativeLayout.LayoutParams listLayoutParams;
    private View headerLayout;

    private int tipsHeight;

    private VelocityTracker velocityTracker;

    private int lastY;
    private int downY;

    private int expandMarginTop;
    private int expandRange;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor reads dimensions from it.
     */
    private Resources resources = getResources();
    private float progress = 1;

    @SuppressLint("NewApi")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerLayout = findViewById(R.id.trash_clean_header_layout);
        scanTopLayout = findViewById(R.id.scan_trash_top_layout);
        trashSizeTips = (TextView) findViewById(R.id.trash_size_tips_tv);
        listView = (ListView) findViewById(R.id.list);
        trashSizeText = (TextView)findViewById(R.id.trash_size);
        trashUnitText = (TextView)findViewById(R.id.trash_size_unit);
        listLayoutParams = (RelativeLayout.LayoutParams) listView
                .getLayoutParams();

        listView.setVerticalFadingEdgeEnabled(true);
        {
            listView.setFadingEdgeLength((int) getResources().getDimension(
                    R.dimen.list_fading_edge));
        }

        // setOverScrollMode exists only from API level 9.
        if (Build.VERSION.SDK_INT > 8) {
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // listAtTop is true only while the first row is flush with the top. If item 0 is
                // not laid out yet, the previous value is kept.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = listView.getChildAt(0);
                    if (firstVisibleItemView != null) {
                        listAtTop = firstVisibleItemView.getTop() == 0;
                    }
                } else {
                    listAtTop = false;
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Before the scan ends or while cleaning, the list receives every touch and no drag is
        // ever taken.
        if (!scanFinished || cleaning) {
            return false;
        }

        int dragY = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // onTouchEvent sees no down when a drag on the list is taken over later.
                downY = lastY = dragY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so slow drags still pass the
                // slop.
                int deltaY = dragY - downY;
                deltaY = clampDelta(ev, deltaY);

                if (isListVisible()) {
                    if (Math.abs(deltaY) >= touchSlop) {
                        // Take over a downward drag when collapsed with the list at its top, or an
                        // upward drag when expanded; e.g. expanded, down at y 300, move to 288
                        // gives -12, past a 10 px slop.
                        if ((shrink && deltaY > 0 && listAtTop)
                                || (!shrink && deltaY < 0)) {
                            return true;
                        }
                    }
                }

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int dragY = (int) event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = dragY;
                break;

            case MotionEvent.ACTION_MOVE:

                // Per-move delta, so each event shifts the margin only by the distance moved since
                // the previous one.
                int deltaY = dragY - lastY;
                deltaY = clampDelta(event, deltaY);
                if (listView.getVisibility() == View.VISIBLE) {
                    applyDrag(listView, listLayoutParams, deltaY);
                }
                lastY = dragY;
                break;
            case MotionEvent.ACTION_UP:
                // On release the margin snaps to the nearer end, starting from where the finger
                // left it.
                settleTo(listLayoutParams.topMargin);
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * When expanded, a downward delta is zeroed and both anchors move to the current y, so the
     * margin can't grow past expanded and the slop restarts here. Example: lastY 100, event y 120
     * gives 0 and lastY = downY = 120.
     */
    private int clampDelta(MotionEvent event, int deltaY) {

        if (!shrink && deltaY > 0) {
            lastY = (int) event.getY();
            downY = (int) event.getY();
            deltaY = 0;
        }
        return deltaY;

    }

    /**
     * Always passes false, so the list can never stop this layout's onInterceptTouchEvent from
     * running and taking the drag mid-scroll.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * Called with listLayoutParams; the new margin is clamped to tipsHeight..expandMarginTop.
     * Example: tipsHeight 40, margin 60, delta -30 gives 30, clamped to 40.
     */
    private void applyDrag(View view, RelativeLayout.LayoutParams layoutParams,
                           int deltaY) {
        if (deltaY == 0) {
            return;
        }
        int nextTopMargin = listLayoutParams.topMargin + deltaY;
        nextTopMargin = nextTopMargin > tipsHeight ? nextTopMargin : tipsHeight;
        nextTopMargin = nextTopMargin >= expandMarginTop ? expandMarginTop
                : nextTopMargin;
        layoutParams.topMargin = nextTopMargin;

        applyHeaderScale(nextTopMargin);
        view.setLayoutParams(layoutParams);
        updateTipsVisibility(layoutParams, false);
    }

    /**
     * With resetVisibility true the tip is hidden and the scan header shown whatever the margin
     * is. Otherwise the margin is compared with shrinkThreshold; the visibility checks make each
     * fade run once per change, and the tip appears only from INVISIBLE, not GONE.
     */
    public void updateTipsVisibility(
            RelativeLayout.LayoutParams layoutParams, boolean resetVisibility) {
        if (resetVisibility) {
            if (trashSizeTips.getVisibility() == View.VISIBLE) {
                scanTopLayout.setVisibility(View.VISIBLE);
                trashSizeTips.setVisibility(View.INVISIBLE);
                trashSizeTips.startAnimation(fadeOutAnimation);
            }
            return;
        }

        if (layoutParams == null) {
            return;
        }
        if (layoutParams.topMargin <= shrinkThreshold) {
            if (trashSizeTips.getVisibility() == View.INVISIBLE) {
                scanTopLayout.setVisibility(View.INVISIBLE);
                trashSizeTips.setVisibility(View.VISIBLE);
                trashSizeTips.startAnimation(fadeInAnimation);
            }
        } else {
            if (trashSizeTips.getVisibility() == View.VISIBLE) {
                scanTopLayout.setVisibility(View.VISIBLE);
                trashSizeTips.setVisibility(View.INVISIBLE);
                trashSizeTips.startAnimation(fadeOutAnimation);
            }
        }
    }

    private void applyHeaderScale(int newTop) {
        computeProgress(newTop);
        updateShrinkState();
        if (0 <= progress && progress <= 1) {
            ViewPropertyCompat.setPivotX(headerLayout, headerLayout.getWidth() / 2);
            ViewPropertyCompat.setPivotY(headerLayout, 0);

            ViewPropertyCompat.setScaleX(headerLayout, progress);
            ViewPropertyCompat.setScaleY(headerLayout, progress);
        }
    }

    /**
     * Below half the range it collapses to tipsHeight and scale 0, otherwise it expands to
     * expandMarginTop and scale 1, over 300 ms. Example: tipsHeight 40, range 200, newTop 120
     * gives 0.4 and collapses; 140 gives 0.5 and expands.
     */
    public void settleTo(int newTop) {
        float percent = computeProgress(newTop);
        updateShrinkState();
        ViewPropertyCompat.setPivotX(headerLayout, headerLayout.getWidth() / 2);
        ViewPropertyCompat.setPivotY(headerLayout, 0);

        ValueAnimator topMarginAnimator = null;
        ObjectAnimator animatorX = null;
        ObjectAnimator animatorY = null;
        if (percent < 0.5) {
            // progress and shrink take the target value at once, before the animation runs, so
            // touches during it already see the new state.
            progress = 0;
            updateShrinkState();
            topMarginAnimator = ValueAnimator.ofFloat(
                    listLayoutParams.topMargin, tipsHeight);
            topMarginAnimator.setDuration(300);

            animatorX = ObjectAnimator.ofFloat(headerLayout, "scaleX",
                    percent, 0);
            animatorX.setDuration(300);
            animatorY = ObjectAnimator.ofFloat(headerLayout, "scaleY",
                    percent, 0);
            animatorY.setDuration(300);

        } else {
            progress = 1;
            updateShrinkState();
            topMarginAnimator = ValueAnimator.ofFloat(
                    listLayoutParams.topMargin, expandMarginTop);
            topMarginAnimator.setDuration(300);
            animatorX = ObjectAnimator.ofFloat(headerLayout, "scaleX",
                    percent, 1);
            animatorX.setDuration(300);
            animatorY = ObjectAnimator.ofFloat(headerLayout, "scaleY",
                    percent, 1);
            animatorY.setDuration(300);
        }
        topMarginAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float newTopMargin = (Float) animation.getAnimatedValue();
                        listLayoutParams.topMargin = (int) newTopMargin;
                        listView.setLayoutParams(listLayoutParams);

                    }
                });

        topMarginAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The tip is swapped only after the margin reaches its end value, not on each
                // frame.
                updateTipsVisibility(listLayoutParams, false);

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topMarginAnimator, animatorX, animatorY);
        animatorSet.start();
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean isListVisible() {
        return listView.getVisibility() == View.VISIBLE;
    }

    /**
     * Only the exact ends change the flag, so during a drag it flips only when the margin touches
     * tipsHeight or expandMarginTop.
     */
    private void updateShrinkState() {
        if (progress == 0) {
            shrink = true;
        } else if (progress == 1) {
            shrink = false;
        }
    }

    /**
     * Maps a margin to 0..1 and stores it in progress; e.g. tipsHeight 40, range 200, newTop 190
     * gives 0.75, and values outside the range clamp to 0 or 1.
     */
    private float computeProgress(int newTop) {
        progress = ((newTop - tipsHeight) / (expandRange / 1.0f));

        if (progress <= 0)
            progress = 0;
        else if (progress >= 1)
            progress = 1;
        return progress;
    }

    public void setIsCleaning(boolean cleaning) {
        this.cleaning = cleaning;
    }

    public void setIsScanFinished(boolean finished) {
        this.scanFinished = finished;
    }

    public boolean isShrink() {
        return shrink;
    }

    public void setIsShrink(boolean shrink) {
        this.shrink = shrink;
    }

    public void setTrashSize(long size) {
        // The first part goes to the number view and the second to the unit view; the same parts
        // serve as the tip string's format arguments.
        String[] strings = SizeFormatter.formatSplit(size);
        trashSizeTips.setText(getContext().getString(
                R.string.trash_clean_size_tips, SizeFormatter.formatSplit(size)));
        trashSizeText.setText(strings[0]);
        trashUnitText.setText(strings[1]);
    }

    /**
     * Hides the tip without a fade and clears shrink, then settles from the current margin;
     * settleTo recomputes shrink, so a margin below half the range still collapses.
     */
    public void reset() {
        trashSizeTips.setVisibility(View.INVISIBLE);
        trashSizeTips.clearAnimation();
        shrink = false;
        settleTo(listLayoutParams.topMargin);
    }

}

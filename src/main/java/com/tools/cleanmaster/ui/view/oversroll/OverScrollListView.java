/*
 * Feeds a ListView's touch gestures to an OverScrollHelper built on this list, with the platform's
 * over-scroll mode switched off. A down event reaches the helper from onInterceptTouchEvent, which
 * runs even when a child view later consumes the gesture. Move, up, cancel and outside events
 * reach it from onTouchEvent.
 */
package com.tools.cleanmaster.ui.view.oversroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cleaner.OverScrollHelper;

/**
 * 带有回弹效果的ListView
 * <p/>
 */
public class OverScrollListView extends ListView {

    private OverScrollHelper helper;

    public OverScrollListView(Context context) {
        this(context, null);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHelper();
    }

    private void initHelper() {
        // The framework's own edge effect is disabled, so edge behavior comes only through the
        // helper.
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        helper = new OverScrollHelper(this, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) helper.onTouchDown(ev);

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // handled by onInterceptTouchEvent.
                break;

            case MotionEvent.ACTION_MOVE:
                handled = helper.onTouchMove(ev);
                break;

            case MotionEvent.ACTION_UP:
                handled = helper.onTouchUp(ev);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                helper.onTouchCancel(ev);
                break;
        }

        // When the helper reports a move or up as handled, ListView's own scrolling is skipped for
        // that event; cancel and outside always fall through to it.
        return handled || super.onTouchEvent(ev);
    }

    public void setForbidOverScrollTop(boolean forbid) {
        helper.setForbidOverScrollTop(forbid);
    }

    public void setForbidOverScrollBottom(boolean forbid) {
        helper.setForbidOverScrollBottom(forbid);
    }

}

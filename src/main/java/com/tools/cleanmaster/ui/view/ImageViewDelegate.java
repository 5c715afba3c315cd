/*
 * Enlarges this image's tap area by touchPadding pixels on the left and right, with top and bottom
 * unchanged, by installing a TouchDelegate on the parent whenever the layout bounds change. A
 * parent holds one touch delegate, so each install replaces the one it had.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

public class ImageViewDelegate extends ImageView {
    /**
     * Raw pixels, not dp.
     */
    private int touchPadding = 50;

    private int lastLeft = -1;
    private int lastRight = -1;
    private int lastBottom = -1;
    private int lastTop = -1;

    public ImageViewDelegate(Context context) {
        super(context);
    }

    public ImageViewDelegate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewDelegate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Unchanged bounds skip the rebuild; the -1 starting values force one on the first layout.
        if (left == lastLeft && top == lastTop && right == lastRight && bottom == lastBottom) {
            return;
        }
        lastLeft = left;
        lastTop = top;
        lastRight = right;
        lastBottom = bottom;
        View parentView = (View) getParent();
        // onLayout coordinates are relative to the parent, as the parent's delegate needs; e.g.
        // left 100 and right 150 give a hit area from 50 to 200.
        TouchDelegate delegate = new TouchDelegate(new Rect(left - touchPadding, top,
                right + touchPadding, bottom), this);
        parentView.setTouchDelegate(delegate);
    }
}

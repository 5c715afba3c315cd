/*
 * All three constructors run init, which takes the application from the static AMApplication
 * instance. Subclasses call inflateLayout with their layout id, and the layout's views are
 * attached as children of this view.
 */
package com.hm.base.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.hm.base.android.mob.AMApplication;

/**
 * A RelativeLayout that knows the application and fills itself from a layout.
 */
public class CommonInfoView<A extends AMApplication> extends RelativeLayout {

    protected A app;

    public CommonInfoView(Context context) {
        super(context);
        init();
    }

    public CommonInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("unchecked")
    private void init() {
        // Read from the static instance rather than the context, so app is null if the view is
        // built before AMApplication.onCreate has run; the generic cast is unchecked.
        app = (A) AMApplication.getInstance();
    }

    protected void inflateLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }
}

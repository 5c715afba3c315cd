/*
 * A LinearLayout that fills itself from the cpu_animator_layout resource in both constructors; its
 * onLayout override only defers to LinearLayout.
 */
package com.tools.cleanmaster.cpucool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.thinkingabout.memoryclean.R;

public class CpuAnimatorLayout extends LinearLayout {

    public CpuAnimatorLayout(Context context) {
        super(context);
        initView();
    }


    public CpuAnimatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views directly as children of this
        // layout, so both constructors end with the same content.
        inflate(getContext(), R.layout.cpu_animator_layout, this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


}

/*
 * A FrameLayout that inflates loading_inside_layout into itself. The one-argument constructor, for
 * building it in code, delegates with null attributes.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.thinkingabout.memoryclean.R;

/**
 * Covers its area while content loads, with a spinner in the middle.
 */
public class LoadingInsideLayout extends FrameLayout {

    public LoadingInsideLayout(Context context) {
        this(context, null);
    }

    public LoadingInsideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.loading_inside_layout, this);
    }
}

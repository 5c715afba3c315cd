/*
 * Shows an integer progress as text such as "42%" and exposes it through PercentView as a fraction
 * of max, which defaults to 100. Smooth changes go through a SmoothHandler that is created on the
 * first setSmoothPercent call and holds this view only through a WeakReference. Once that handler
 * exists, every setProgress also passes the new fraction to it through syncPercent.
 */
package com.tools.cleanmaster.functionpage;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cleaner.PercentView;
import cleaner.SmoothHandler;

import java.lang.ref.WeakReference;

public class AnimMemoryTextView extends AppCompatTextView implements PercentView {
    private SmoothHandler smoothHandler;
    private int progress;
    private int max = 100;

    public AnimMemoryTextView(Context context) {
        super(context);
    }

    public AnimMemoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimMemoryTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setProgress(int progress) {
        if (smoothHandler != null) {
            smoothHandler.syncPercent((float) progress / getMax());
        }
        this.progress = progress;
        this.setText(String.valueOf(progress)+"%");
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public float getPercent() {
        // The float division does not throw: with max 0 it gives Infinity, or NaN when progress is
        // also 0.
        return (float) getProgress() / (float) getMax();
    }

    @Override
    public void setPercent(float percent) {
        // Rounds up, so percent 0.423 with max 100 gives 42.3, then 43, and the text shows "43%".
        setProgress((int) Math.ceil(percent * getMax()));
    }

    public void setSmoothPercent(float percent) {
        getSmoothHandler().animateTo(percent);
    }

    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().animateTo(percent, duration);
    }

    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            // Only a WeakReference to this view is passed, so the handler does not on its own keep
            // the view reachable.
            smoothHandler = new SmoothHandler(new WeakReference<PercentView>(this));
        }
        return smoothHandler;
    }

}

/*
 * Runs an endless pulse on the button's scale, from 1 to 1.05 and back, while a wave is active.
 * stopWave cancels the pulse and restores scale 1.
 */
package com.tools.cleanmaster.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import cleaner.ViewPropertyCompat;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * The home screen's bottom button; while waving it swells and settles to draw the eye.
 */
public class CommonWaveButton extends Button {

    private ObjectAnimator wave;

    public CommonWaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWave() {
        // A running wave is left alone, so repeated starts don't stack animators.
        if (wave != null && wave.isRunning()) {
            return;
        }
        wave = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f));
        wave.setDuration(600);
        wave.setRepeatCount(ValueAnimator.INFINITE);
        // With REVERSE and INFINITE, the button grows to 1.05 over 600 ms, shrinks back over 600
        // ms, and repeats.
        wave.setRepeatMode(ValueAnimator.REVERSE);
        wave.start();
    }

    public void stopWave() {
        if (wave != null) {
            wave.cancel();
            wave = null;
        }
        // Cancelling leaves the scale wherever the pulse was, e.g. 1.03, so it is reset here. This
        // also runs when no wave was started.
        ViewPropertyCompat.setScaleX(this, 1f);
        ViewPropertyCompat.setScaleY(this, 1f);
    }
}

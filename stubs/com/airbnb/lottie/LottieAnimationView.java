// Stand-in for Lottie 2.x's LottieAnimationView (com.airbnb.android:lottie): draws no vector art; playing runs an animator for the composition's duration and reports to the added listeners.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose play is timed by the loaded composition.
 */
public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The stand-in draws no images, so the folder is not read. */
    public void setImageAssetsFolder(String folder) {
    }

    public void setComposition(LottieComposition composition) {
        animator.setDuration(composition.getDuration());
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void playAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public void setProgress(float progress) {
        animator.setCurrentPlayTime((long) (progress * animator.getDuration()));
    }
}

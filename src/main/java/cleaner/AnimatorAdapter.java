/*
 * Supplies do-nothing bodies for the four NineOldAndroids callbacks, so the anonymous listeners in
 * AnimationHelper override only those they need.
 */
package cleaner;

import com.nineoldandroids.animation.Animator;

// Empty implementations of every animator callback
public abstract class AnimatorAdapter implements Animator.AnimatorListener {
	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}

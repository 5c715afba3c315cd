/*
 * Builds the view animations used around the cards and lists, using the platform layout animation
 * and NineOldAndroids animators. Each public method creates its animators and starts them at once.
 * Animators that belong together go into one AnimatorSet that plays them side by side, with
 * listeners that set visibility and pass callbacks on. Resources come from the CleanApplication
 * instance, so it must exist before any call. The only shared state is the slide guide count in
 * CleanPrefs, which animateSlideOut reads and then writes to decide whether its children repeat.
 */
package cleaner;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tools.cleanmaster.CleanApplication;

public class AnimationHelper {

	/**
	 * Shows the list and installs the staggered controller, which runs when the list next lays out
	 * its children. A null pListener is allowed. When a listener is given, the order is always
	 * onStart, then onEnd, then onDone.
	 */
	public static void startListAnimation(final ListView listView, final View animView, final ListAnimationListener pListener) {
		LayoutAnimationController controller = createListAnimation();
		listView.setVisibility(View.VISIBLE);
		listView.setLayoutAnimation(controller);
		listView.setLayoutAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (pListener != null) {
					pListener.onStart();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (pListener != null) {
					pListener.onEnd();
				}
				// Both branches end in onDone, so onDone comes after onEnd in every case. When
				// animView is given, it is shown and the list scrollbar is enabled before onDone
				// runs.
				if (animView != null) {
					animView.setVisibility(View.VISIBLE);
					listView.setVerticalScrollBarEnabled(true);
					if (pListener != null) {
						pListener.onDone();
					}
				} else {
					if (pListener != null) {
						pListener.onDone();
					}
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * ORDER_NORMAL starts the first child first. The 0.15 delay is a fraction of the item
	 * animation's duration. For example, with a 400 ms item animation, each child starts 60 ms
	 * after the one before it.
	 */
	private static LayoutAnimationController createListAnimation() {
		Animation anim = AnimationUtils
				.loadAnimation(CleanApplication.getInstance(), R.anim.diagnostic_card_item_anim);
		LayoutAnimationController controller = new LayoutAnimationController(anim);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		controller.setDelay(0.15f);
		return controller;
	}

	/**
	 * 卡片动画
	 */
	public static void animateCardIn(final View pEnterView, final View pCountView, long pDuration, final AnimatorListenerAdapter listener) {
		// The enter view grows from scale 0 to 1 and fades in; the count view moves from offset to 0
		// on translationX and fades in; all five play as one set.
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		ValueAnimator enLeScaleXAni = ObjectAnimator.ofFloat(pEnterView, "scaleX", new float[]{0.0f, 1.0f});
		enLeScaleXAni.setDuration(pDuration);
		enLeScaleXAni.setInterpolator(interpolator);

		ValueAnimator enLeScaleYAni = ObjectAnimator.ofFloat(pEnterView, "scaleY", new float[]{0.0f, 1.0f});
		enLeScaleYAni.setDuration(pDuration);
		enLeScaleYAni.setInterpolator(interpolator);

		ValueAnimator enLeAlphaAni = ObjectAnimator.ofFloat(pEnterView, "alpha", new float[]{0.0f, 1.0f});
		enLeAlphaAni.setDuration(pDuration);
		enLeAlphaAni.setInterpolator(interpolator);

		// A positive translationX shifts the view right, so the count view starts one
		// dimension-width to the right and slides back to its own place.
		float offset = CleanApplication.getInstance().getResources().getDimension(R.dimen.toolbox_small_card_right_width);
		ValueAnimator enCouXAni = ObjectAnimator.ofFloat(pCountView, "translationX", new float[]{offset, 0});
		enCouXAni.setDuration(pDuration);
		enCouXAni.setInterpolator(interpolator);

		ValueAnimator enCouAlphaAni = ObjectAnimator.ofFloat(pCountView, "alpha", new float[]{0.0f, 1.0f});
		enCouAlphaAni.setDuration(pDuration);
		enCouAlphaAni.setInterpolator(interpolator);


		AnimatorSet set = new AnimatorSet();
		set.play(enLeScaleXAni).with(enLeScaleYAni).with(enLeAlphaAni).with(enCouXAni).with(enCouAlphaAni);
		set.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (listener != null) {
					listener.onAnimationStart(animation);
				}
				// Views are made visible only once the set starts, after the caller's start
				// callback. Pivots are put at the centre so the enter view grows from its middle.
				// A 201x100 view gets pivot (100, 50) because of integer division. A view that has
				// not been laid out has size 0, so its pivot is (0, 0).
				pEnterView.setVisibility(View.VISIBLE);
				pCountView.setVisibility(View.VISIBLE);
				ViewPropertyCompat.setPivotY(pEnterView, pEnterView.getHeight() / 2);
				ViewPropertyCompat.setPivotX(pEnterView, pEnterView.getWidth() / 2);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (listener != null) {
					listener.onAnimationEnd(animation);
				}
				pEnterView.clearAnimation();
				pCountView.clearAnimation();
			}
		});
		// start returns at once, and the callbacks above fire later while the animators run.
		set.start();
	}


	/**
	 * 卡片退出动画
	 *
	 * @param pContext       Context
	 * @param pCountViewTemp View
	 */
	public static void animateSlideOut(Context pContext, final View pCountViewTemp) {
		// method 2 is chosen only while the slide guide count is 0; the count is saved as 1 at
		// once, so only the first call gets it, even when the view is null and nothing plays.
		int method = 1;
		if (CleanPrefs.getSlideGuideCount(CleanApplication.getInstance()) == 0) {
			CleanPrefs.setSlideGuideCount(CleanApplication.getInstance(), 1);
			method = 2;
		}
		DecelerateInterpolator interpolator = new DecelerateInterpolator();
		if (pCountViewTemp == null) {
			return;
		}

		// Animating translationX from 0 to 0 holds it at 0 for the whole run.
		ValueAnimator outCouXAni = ObjectAnimator.ofFloat(pCountViewTemp, "translationX", new float[]{0, 0});
		outCouXAni.setDuration(800);
		outCouXAni.setInterpolator(interpolator);


		// The view rises by 7 dp converted to pixels. At density 2.0 that is 14 px upward, since a
		// negative translationY moves it up.
		ValueAnimator outCouYAni = ObjectAnimator.ofFloat(pCountViewTemp, "translationY", new float[]{0, -ScreenSize.dpToPx(pContext, 7)});
		outCouYAni.setDuration(800);
		outCouYAni.setInterpolator(interpolator);

		// No pivot is set here, so the view shrinks to 88% around whatever pivot it already has.
		ValueAnimator outCouScaleXAni = ObjectAnimator.ofFloat(pCountViewTemp, "scaleX", new float[]{1.0f, 0.88f});
		outCouScaleXAni.setDuration(800);
		outCouScaleXAni.setInterpolator(interpolator);

		ValueAnimator outCouScaleYAni = ObjectAnimator.ofFloat(pCountViewTemp, "scaleY", new float[]{1.0f, 0.88f});
		outCouScaleYAni.setDuration(800);
		outCouScaleYAni.setInterpolator(interpolator);

		ValueAnimator outCouAlphaAni = ObjectAnimator.ofFloat(pCountViewTemp, "alpha", new float[]{1.0f, 0.0f});
		outCouAlphaAni.setDuration(800);
		outCouAlphaAni.setInterpolator(interpolator);


		AnimatorSet set = new AnimatorSet();
		set.play(outCouXAni).with(outCouYAni).with(outCouScaleXAni).with(outCouScaleYAni).with(outCouAlphaAni);
		// At start the view is shown and a separate view Animation, the arrow fade-in, runs
		// alongside the animators. At end the view is set to GONE, so it leaves the layout once
		// faded.
		set.addListener(new AnimatorAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				pCountViewTemp.clearAnimation();
				pCountViewTemp.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				pCountViewTemp.setVisibility(View.VISIBLE);
				Animation arrowAnim = AnimationUtils.loadAnimation(CleanApplication.getInstance(), R.anim.access_finish_slide_arrow_fade_in);
				pCountViewTemp.startAnimation(arrowAnim);
			}
		});
		// The first time, every child animation is played once more
		for (Animator value : set.getChildAnimations()) {
			// The cast holds because all five children were created with ObjectAnimator.ofFloat.
			ValueAnimator objectAnimator = (ValueAnimator) value;
			if (2 == method) {
				// A repeat count of 1 gives two runs of 800 ms, 1600 ms in all. RESTART jumps each
				// value back to its start before the second run.
				objectAnimator.setRepeatCount(1);
				objectAnimator.setRepeatMode(ValueAnimator.RESTART);
			}
		}
		set.start();
	}


	/**
	 * Alpha jumps to 0 and rises to 1 over 500 ms with the default interpolator. pListener is
	 * attached as given.
	 */
	public static void fadeIn(View view, AnimatorAdapter pListener) {
		ValueAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
		objectAnimator.setDuration(500);
		objectAnimator.addListener(pListener);
		objectAnimator.start();
	}


	/**
	 * Same as the full overload, without an end listener.
	 */
	public static AnimatorSet animateScale(Context c, final View v, long duration, Interpolator pInterpolator, int distance, float start, float end, FloatUpdateListener listener) {
		return animateScale(c, v, duration, pInterpolator, distance, start, end, listener, null);
	}

	/**
	 * For a null view it returns null and starts nothing. Otherwise it returns the set it already
	 * started, so the caller can cancel it.
	 */
	public static AnimatorSet animateScale(Context c, final View v, long duration, Interpolator pInterpolator, int distance, float start, float end, final FloatUpdateListener listener, AnimatorListenerAdapter pAdapter) {
		if (v == null) {
			return null;
		}

		// The pivot is at the top centre, so the view scales toward its top edge while rising by
		// distance pixels. For example, start 1.0, end 0.5 and distance 40 halve the view about
		// its top and lift it 40 px.
		ViewPropertyCompat.setPivotX(v, v.getWidth() / 2);
		ViewPropertyCompat.setPivotY(v, 0);

		ValueAnimator scaleXAni = ObjectAnimator.ofFloat(v, "scaleX", new float[]{start, end});
		scaleXAni.setDuration(duration);
		scaleXAni.setInterpolator(pInterpolator);

		// Only scaleX reports updates. scaleY shares its values, duration and interpolator, so the
		// value passed to the listener stands for both axes.
		if (listener != null) {
			scaleXAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					Float value = (Float) valueAnimator.getAnimatedValue();
					listener.onUpdate(value);
				}
			});
		}
		AnimatorSet enSet = new AnimatorSet();

		ValueAnimator scaleYAni = ObjectAnimator.ofFloat(v, "scaleY", new float[]{start, end});
		scaleYAni.setDuration(duration);
		scaleYAni.setInterpolator(pInterpolator);

		ValueAnimator translationXAni = ObjectAnimator.ofFloat(v, "translationX", new float[]{0, 0});
		translationXAni.setDuration(duration);
		translationXAni.setInterpolator(pInterpolator);

		ValueAnimator translationYAni = ObjectAnimator.ofFloat(v, "translationY", new float[]{0, -distance});
		translationYAni.setDuration(duration);
		translationYAni.setInterpolator(pInterpolator);

		enSet.play(scaleXAni).with(scaleYAni).with(translationXAni).with(translationYAni);

		// The end listener is optional, and no listener is attached when it is null.
		if (pAdapter != null) {
			enSet.addListener(pAdapter);
		}
		enSet.start();
		return enSet;
	}


	/**
	 * Callbacks from startListAnimation, in the order onStart, onEnd, onDone.
	 */
	public interface ListAnimationListener {

		void onStart();

		void onEnd();

		void onDone();
	}

	/**
	 * Receives the current scale on each frame of animateScale.
	 */
	public interface FloatUpdateListener {
		void onUpdate(float value);
	}


}

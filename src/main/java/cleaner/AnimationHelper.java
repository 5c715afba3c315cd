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

import com.tools.cleanmaster.CleanApplication;

public class AnimationHelper {

	/**
	 * Shows the list and plays the item animation; the listener gets onStart, then onEnd, then
	 * onDone. With animView given, it is shown and the scroll bar enabled before onDone.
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

	private static LayoutAnimationController createListAnimation() {
		Animation anim = AnimationUtils
				.loadAnimation(CleanApplication.getInstance(), R.anim.diagnostic_card_item_anim);
		LayoutAnimationController controller = new LayoutAnimationController(anim);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		// Each item starts 0.15 of the item animation's length after the one before, in list
		// order; a 400 ms animation staggers items by 60 ms.
		controller.setDelay(0.15f);
		return controller;
	}

	/**
	 * 卡片动画
	 */
	public static void animateCardIn(final View pEnterView, final View pCountView, long pDuration, final age listener) {
		// The enter view grows from scale 0 to 1 and fades in; the count view moves from Xf to 0
		// on translationX and fades in; all five play as one set.
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		agr enLeScaleXAni = agn.a(pEnterView, "scaleX", new float[]{0.0f, 1.0f});
		enLeScaleXAni.c(pDuration);
		enLeScaleXAni.a(interpolator);

		agr enLeScaleYAni = agn.a(pEnterView, "scaleY", new float[]{0.0f, 1.0f});
		enLeScaleYAni.c(pDuration);
		enLeScaleYAni.a(interpolator);

		agr enLeAlphaAni = agn.a(pEnterView, "alpha", new float[]{0.0f, 1.0f});
		enLeAlphaAni.c(pDuration);
		enLeAlphaAni.a(interpolator);

		float radius = CleanApplication.getInstance().getResources().getDimension(R.dimen.toolbox_small_card_right_width);
		float Xf = ScreenSize.dpToPx(CleanApplication.getInstance(), radius);
		agr enCouXAni = agn.a(pCountView, "translationX", new float[]{Xf, 0});
		enCouXAni.c(pDuration);
		enCouXAni.a(interpolator);

		agr enCouAlphaAni = agn.a(pCountView, "alpha", new float[]{0.0f, 1.0f});
		enCouAlphaAni.c(pDuration);
		enCouAlphaAni.a(interpolator);


		agf set = new agf();
		set.a(enLeScaleXAni).a(enLeScaleYAni).a(enLeAlphaAni).a(enCouXAni).a(enCouAlphaAni);
		set.a(new AnimatorAdapter() {
			@Override
			public void a(agd animation) {
				if (listener != null) {
					listener.a(animation);
				}
				// The listener's callback runs before both views are made visible.
				pEnterView.setVisibility(View.VISIBLE);
				pCountView.setVisibility(View.VISIBLE);
				agv.c(pEnterView, pEnterView.getHeight() / 2);
				agv.b(pEnterView, pEnterView.getWidth() / 2);
			}

			@Override
			public void b(agd animation) {
				if (listener != null) {
					listener.b(animation);
				}
				pEnterView.clearAnimation();
				pCountView.clearAnimation();
			}
		});
		set.a();
	}


	/**
	 * 卡片退出动画
	 *
	 * @param pContext       Context
	 * @param pCountViewTemp View
	 */
	public static void animateSlideOut(Context pContext, final View pCountViewTemp) {
		// method 2 is chosen only while the slide guide count is 0; the count is saved as 1 at
		// once, so only the first call gets it, even when animView is null and nothing plays.
		int method = 1;
		if (CleanPrefs.getSlideGuideCount(CleanApplication.getInstance()) == 0) {
			CleanPrefs.setSlideGuideCount(CleanApplication.getInstance(), 1);
			method = 2;
		}
		DecelerateInterpolator interpolator = new DecelerateInterpolator();
		final View animView = pCountViewTemp;
		if (animView == null) {
			return;
		}

		// The count view keeps translationX at 0, rises 7 dp, shrinks to 0.88 and fades to alpha
		// 0.
		agr outCouXAni = agn.a(pCountViewTemp, "translationX", new float[]{0, 0});
		outCouXAni.c(800);
		outCouXAni.a(interpolator);


		agr outCouYAni = agn.a(pCountViewTemp, "translationY", new float[]{0, -ScreenSize.dpToPx(pContext, 7)});
		outCouYAni.c(800);
		outCouYAni.a(interpolator);

		agr outCouScaleXAni = agn.a(pCountViewTemp, "scaleX", new float[]{1.0f, 0.88f});
		outCouScaleXAni.c(800);
		outCouScaleXAni.a(interpolator);

		agr outCouScaleYAni = agn.a(pCountViewTemp, "scaleY", new float[]{1.0f, 0.88f});
		outCouScaleYAni.c(800);
		outCouScaleYAni.a(interpolator);

		agr outCouAlphaAni = agn.a(pCountViewTemp, "alpha", new float[]{1.0f, 0.0f});
		outCouAlphaAni.c(800);
		outCouAlphaAni.a(interpolator);


		agf set = new agf();
		set.a(outCouXAni).a(outCouYAni).a(outCouScaleXAni).a(outCouScaleYAni).a(outCouAlphaAni);
		set.a(new AnimatorAdapter() {
			@Override
			public void b(agd animation) {
				// On end the view is hidden; on start, below, it is shown and the arrow fade-in is
				// played on it.
				animView.clearAnimation();
				animView.setVisibility(View.GONE);
			}

			@Override
			public void a(agd animation) {
				animView.setVisibility(View.VISIBLE);
				Animation arrowAnim = AnimationUtils.loadAnimation(CleanApplication.getInstance(), R.anim.access_finish_slide_arrow_fade_in);
				animView.startAnimation(arrowAnim);
			}
		});
		// The first time, every child animation is played once more
		for (agd value : set.h()) {
			agr objectAnimator = (agr) value;
			if (2 == method) {
				objectAnimator.b(1);
				objectAnimator.a(1);
			}
		}
		set.a();
	}


	public static void fadeIn(View view, AnimatorAdapter pListener) {
		agr objectAnimator = agn.a(view, "alpha", new float[]{0.0f, 1.0f});
		objectAnimator.c(500);
		objectAnimator.a(pListener);
		objectAnimator.a();
	}


	/**
	 * Same as the full overload with no adapter passed.
	 */
	public static agf animateScale(Context c, final View v, long duration, Interpolator pInterpolator, int distance, float start, float end, FloatUpdateListener listener) {
		return animateScale(c, v, duration, pInterpolator, distance, start, end, listener, null);
	}

	public static agf animateScale(Context c, final View v, long duration, Interpolator pInterpolator, int distance, float start, float end, final FloatUpdateListener listener, age pAdapter) {
		// Returns null for a null view, so callers must check before using the set.
		if (v == null) {
			return null;
		}

		agv.b(v, v.getWidth() / 2);
		agv.c(v, 0);

		agr onLamsA = agn.a(v, "scaleX", new float[]{start, end});
		onLamsA.c(duration);
		onLamsA.a(pInterpolator);

		// Only the scaleX animation reports values; the listener receives each scaleX value
		// between start and end.
		if (listener != null) {
			onLamsA.a(new agr.FAr() {
				@Override
				public void a(agr valueAnimator) {
					Float value = (Float) ((agr) valueAnimator).l();
					listener.onUpdate(value);
				}
			});
		}
		agf enSet = new agf();

		agr scaleYAni = agn.a(v, "scaleY", new float[]{start, end});
		scaleYAni.c(duration);
		scaleYAni.a(pInterpolator);

		// translationX stays at 0 throughout.
		agr scalXAni = agn.a(v, "translationX", new float[]{0, 0});
		scalXAni.c(duration);
		scalXAni.a(pInterpolator);

		// translationY goes from 0 to -distance, moving the view up by distance pixels while it
		// scales.
		agr alphaAni = agn.a(v, "translationY", new float[]{0, -distance});
		alphaAni.c(duration);
		alphaAni.a(pInterpolator);

		enSet.a(onLamsA).a(scaleYAni).a(scalXAni).a(alphaAni);

		if (pAdapter != null) {
			enSet.a(pAdapter);
		}
		enSet.a();
		return enSet;
	}


	public interface ListAnimationListener {

		void onStart();

		void onEnd();

		void onDone();
	}

	public interface FloatUpdateListener {
		void onUpdate(float value);
	}


}

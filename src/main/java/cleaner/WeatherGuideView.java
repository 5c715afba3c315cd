/*
 * Shows a Lottie weather animation in a square floating window centred along the bottom edge, then
 * removes the window when playback ends. show adds the inflated container to the WindowManager
 * first. It then creates the Lottie view, starts it through AnimationPlayer and places it in the
 * container at the window's size. dismiss removes the window once and ignores errors.
 */
package cleaner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.thinkingabout.memoryclean.R;

public class WeatherGuideView {

    private View guideView;

    protected Context context;

    protected WindowManager windowManager;

    private int width;

    private int height;

    public WeatherGuideView(Context context) {
        this.context = context;

        // Both sides use the same dp value, so the window is square; for example, 288 px if dpToPx
        // gives that for 96.
        width = ScreenSize.dpToPx(context, 96f);
        height = ScreenSize.dpToPx(context, 96f);
    }

    public void show() {

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = width;
        layoutParams.height = height;

        guideView = LayoutInflater.from(context).inflate(R.layout.weather_guide_layout, null);
        LinearLayout animationLayout = guideView.findViewById(R.id.lottie_container);

        // Centred at the bottom of the screen.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // For a 1080 px wide screen and a 288 px window, x = (1080 − 288) / 2 = 396; integer
        // division drops any odd half pixel.
        layoutParams.x = (ScreenSize.getWidth() - width) / 2;
        layoutParams.y = ScreenSize.getHeight() - height;

        // Key input stays with other apps, and touches outside the window reach whatever lies
        // behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        windowManager.addView(guideView, layoutParams);

        LottieAnimationView lottieView = new LottieAnimationView(context);
        AnimationPlayer.play(context, lottieView, "weather", true);
        // The Lottie view is sized to the window's own width and height.
        animationLayout.addView(lottieView, new LinearLayout.LayoutParams(width, height));
        // A repeat count of 1 plays the animation twice before the end callback fires and
        // dismisses the window.
        lottieView.setRepeatCount(1);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    public void dismiss() {
        try {
            // Clearing guideView makes a second dismiss a no-op; removeView failures are
            // swallowed.
            if (windowManager != null && guideView != null) {
                windowManager.removeView(guideView);
                guideView = null;
            }
        } catch (Exception e) {
        }
    }
}

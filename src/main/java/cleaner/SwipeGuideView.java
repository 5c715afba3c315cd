/*
 * Shows a small hand animation in a floating window at the bottom-right of the screen and removes
 * the window when the animation ends. show builds the layout params, adds the inflated view to the
 * WindowManager and starts the animation on its hand image. dismiss removes the window once and
 * ignores errors. The window types used need the overlay permission.
 */
package cleaner;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.thinkingabout.memoryclean.R;

public class SwipeGuideView {

    private View guideView;

    protected Context context;

    protected WindowManager windowManager;

    private int width;

    private int height;

    public SwipeGuideView(Context context) {
        this.context = context;

        // Sizes are fixed at construction. For example, if dpToPx gives 96 for 48 and 106 for 53,
        // width is 192 and height is (int)(106 × 2.5) = 265.
        width = ScreenSize.dpToPx(context, 48f) * 2;
        height = (int) (ScreenSize.dpToPx(context, 53f) * 2.5f);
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

        guideView = LayoutInflater.from(context).inflate(R.layout.swipe_guide_layout, null);
        ImageView imageView = guideView.findViewById(R.id.swipe_hand);

        // Offsets from the top left are screen size minus window size on each axis.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // On a 1080×1920 screen with a 192×265 window this gives x 888 and y 1655, pinning the
        // window to the bottom-right corner.
        layoutParams.x = ScreenSize.getWidth() - width;
        layoutParams.y = ScreenSize.getHeight() - height;

        // Key input stays with other apps, and touches outside the window pass through to whatever
        // lies behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        windowManager.addView(guideView, layoutParams);

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.swipe_guide);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(animation);
    }

    public void dismiss() {
        try {
            // Clearing guideView makes a second dismiss a no-op; removeView errors, such as for an
            // unattached view, are swallowed.
            if (windowManager != null && guideView != null) {
                windowManager.removeView(guideView);
                guideView = null;
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Loads a Lottie composition from assets asynchronously and applies it to the given view,
 * optionally playing it.
 */
package cleaner;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

/**
 * Loads the Lottie animation ani/NAME.json, with its images in ani/images/NAME, into a view.
 */
public class AnimationPlayer {

    /**
     * Sets the composition on the view once loaded and, when start is true, plays it once. A
     * missing or unreadable asset leaves the view untouched.
     */
    public static void play(Context context, final LottieAnimationView view, String name, final boolean start) {
        // Set before the composition is applied, so the view can find the images the composition
        // names.
        view.setImageAssetsFolder("ani/images/" + name);
        // The view and the flag are final because the anonymous listener captures them and may run
        // after play returns.
        LottieComposition.Factory.fromAssetFileName(context, "ani/" + name + ".json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                // A null composition means loading failed; returning leaves the view as it was.
                if (composition == null) {
                    return;
                }
                view.setComposition(composition);
                if (start) {
                    view.playAnimation();
                }
            }
        });
    }
}

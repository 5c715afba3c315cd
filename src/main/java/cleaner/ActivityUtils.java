/*
 * Window helpers for activities: one colours the status bar, and the other re-registers an
 * AActivity with the application so it receives messages exactly once.
 */
package cleaner;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.ui.AActivity;

/**
 * Window set-up shared by the activities.
 */
public class ActivityUtils {

    /** Colours the status bar; 0 takes the primary colour. */
    public static void initWindow(Activity activity, int color) {
        // setStatusBarColor exists only from API level 21; older systems keep their default bar.
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        if (color == 0) {
            color = activity.getResources().getColor(R.color.primary_color);
        }
        // Without this flag the window does not draw the system bar background, and the colour set
        // next would not show.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * Makes sure the activity gets the application's messages, registered once even when
     * AActivity.onCreate has already registered it.
     */
    public static void registerActivity(Activity activity) {
        if (activity instanceof AActivity) {
            AMApplication app = AMApplication.getInstance();
            app.unregisterActivity((AActivity<?>) activity);
            app.registerActivity((AActivity<?>) activity);
        }
    }
}

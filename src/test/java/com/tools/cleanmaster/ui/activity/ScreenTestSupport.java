/*
 * Static helpers shared by the screen tests in this package. runningApps() installs fake packages
 * in the shadow PackageManager and reports one process for each to the shadow ActivityManager.
 * waitFor() advances the main looper, the views' drawing time and real time together while drawing
 * the whole window, until a condition holds or the rounds run out.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;


import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the screens' tests: a running background app, and time that passes with frames drawn (the
 * pages' layout animations and some views advance only while drawn).
 */
final class ScreenTestSupport {

    /**
     * The package runningApp() installs: "com.example." plus the label Chat in lower case.
     */
    static final String PKG = "com.example.chat";

    private ScreenTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static ActivityManager activityManager() {
        return (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Installs PKG, labelled "Chat", with one running process. */
    static void runningApp() {
        runningApps("Chat");
    }

    /** Installs com.example.LABEL (lower case) for each label, each with one running process. */
    static void runningApps(String... labels) {
        // Processes are gathered in the loop and handed over in one setProcesses call, so every
        // label is reported together.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String label : labels) {
            String pkg = "com.example." + label.toLowerCase();
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = label;
            shadowOf(app().getPackageManager()).installPackage(info);
            // Pids start at 1234 and rise by one per label, so "Chat", "Mail" get 1234 and 1235;
            // each process is named after its package.
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, 1234 + processes.size(), new String[]{pkg}));
        }
        shadowOf(activityManager()).setProcesses(processes);
    }

    /** Runs the main looper and draws the activity until the condition holds, up to 15 s. */
    static void waitFor(Activity activity, Callable<Boolean> condition) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the bitmap at least 1×1, since createBitmap rejects a zero size for a
        // window that is not laid out yet.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // Read once by reflection; the loop writes each round's drawing time into this same
        // object.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        // At most 300 rounds of 50 ms of looper time each, 15 s in all, plus 10 ms of real sleep
        // per round.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            // the frame time that view animations read, which only a real frame would set
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
            // background tasks run on real threads
            Thread.sleep(10);
        }
        // One last check after the final round, so a condition first met there still passes.
        if (!condition.call()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Whether the result cards (the card layout in card_wrapper) are shown. */
    static boolean resultCardsShown(Activity activity, int cardWrapperId) {
        // Only the wrapper's first child counts; an empty wrapper means the cards are not shown.
        ViewGroup wrapper = (ViewGroup) activity.findViewById(cardWrapperId);
        return wrapper.getChildCount() > 0 && wrapper.getChildAt(0).getVisibility() == View.VISIBLE;
    }
}

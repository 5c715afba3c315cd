/*
 * Base activity for the app's screens. Closing, and any start made through
 * startActivityWithTransition, get the fade-in/fade-out pair, and callers cannot pick other
 * animations through overridePendingTransition. A two-press back flow in handleBackPress shows a
 * hint, then either exits through exitApp or opens a feedback dialog; the exitTipShown flag is
 * shared between the UI thread and a Timer thread. Runtime permission requests go through
 * PermissionHelper, and denials go to a rationale dialog whose outcome reaches empty hooks that
 * subclasses override. exitApp finishes all activities, flags the application as exiting and
 * releases the ad manager.
 */
package com.tools.cleanmaster.ui.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cleaner.ActivityHooks;
import cleaner.AdDisplayHelper;
import cleaner.AdManager;
import com.thinkingabout.memoryclean.R;
import cleaner.CommonDialog;
import cleaner.NetworkUtil;
import cleaner.PermissionCallback;
import cleaner.PermissionHelper;
import cleaner.ToastUtil;

import com.hm.base.android.ui.AActivity;
import com.tools.cleanmaster.CleanApplication;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends AActivity<CleanApplication> implements
        ActivityHooks {

    /**
     * Hint text for the first back press, loaded in onCreate, so handleBackPress must not run
     * before onCreate.
     */
    private String exitTip;
    /**
     * Set on the first back press and cleared by a Timer thread 2000 ms later; it is volatile so
     * the UI thread sees that write.
     */
    private volatile boolean exitTipShown;
    private boolean exitConfirmed;

    /**
     * Starts true and is only ever set to true here; subclasses change what finish does by
     * overriding isTransitionEnabled.
     */
    private boolean transitionEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exitTip = getResources().getString(R.string.click_exit_tip);
        exitConfirmed = false;
        NetworkUtil.checkConnected((Context) app);
    }

    protected boolean isTransitionEnabled() {
        return transitionEnabled;
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition only takes effect when called right after finish or
        // startActivity, so the fade must follow super.finish.
        if (isTransitionEnabled()) {
            applyFadeTransition();
        }
    }

    /**
     * Starts the intent and applies the fade directly after it, the position Android requires for
     * the pending transition to apply.
     */
    public void startActivityWithTransition(Intent intent) {
        transitionEnabled = true;
        startActivity(intent);
        applyFadeTransition();
    }

    /**
     * Final, so no subclass can choose its own animations this way: both arguments are ignored and
     * the fade pair is used; overrideTransition is the route for custom animations.
     */
    @Override
    @Deprecated
    public final void overridePendingTransition(int enterAnim, int exitAnim) {
        applyFadeTransition();
    }

    /**
     * Must call super, because calling this class's overridePendingTransition would re-enter
     * applyFadeTransition endlessly.
     */
    protected final void applyFadeTransition() {
        super.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }

    /**
     * The only path for non-fade animations, going around the final override above.
     */
    protected final void overrideTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void onBackPressedCompat() {
        onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onStop() {
        int sdkInt = Build.VERSION.SDK_INT;
        super.onStop();
    }

    private void markAppExiting() {
        app.setExiting(true);
    }

    /**
     * Finishes all activities first, then sets the app-wide exiting flag; a failure there is only
     * printed, so the ad manager is still released.
     */
    public void exitApp() {
        finishAllActivities();
        try {
            markAppExiting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager.getInstance().release();
    }

    protected void setExitConfirmed(boolean confirmed) {
        exitConfirmed = confirmed;
    }

    // The first press shows a hint; a second press within two seconds exits
    // or asks for feedback.
    protected boolean handleBackPress() {
        // Example: a press at 0 s shows the toast; a press at 1.5 s takes the else branch; a press
        // at 2.5 s finds the flag cleared and starts the cycle again.
        if (!exitTipShown) {
            exitTipShown = true;
            ToastUtil.makeText(this, exitTip, Toast.LENGTH_SHORT).show();

            // This TimerTask clears the flag after 2000 ms on the Timer's own thread, not the UI
            // thread. Each first press creates a new Timer, which then ends its thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    exitTipShown = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            // Returns true only when exitApp ran; the hint and the feedback dialog both return
            // false.
            if (app.getAdController().isExitAllowed() || app.getConfig().isFeedbackShown()) {
                exitApp();
                return true;
            } else {
                showFeedbackDialog();
            }
        }
        return false;
    }

    private CommonDialog feedbackDialog;

    /**
     * The dialog is built once per activity and reused; both buttons mark feedback as shown, so a
     * later second back press passes the check in handleBackPress and exits.
     */
    private void showFeedbackDialog() {

        if (feedbackDialog == null) {
            feedbackDialog = new CommonDialog(this);
            feedbackDialog.setMessage(R.string.feedback_message);
            feedbackDialog.setNegativeButton(
                    R.string.feedback_cancel,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            feedbackDialog.dismiss();

                            ((CleanApplication) app).getConfig().setFeedbackShown();
                            exitApp();
                        }
                    });

            feedbackDialog.setPositiveButton(
                    R.string.feedback_ok,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            feedbackDialog.dismiss();

                            ((CleanApplication) app).getConfig().setFeedbackShown();
                            AdDisplayHelper.record(app, "fun", "click",
                                    "home_menu_feedback");

                            Intent intent = new Intent(Intent.ACTION_SENDTO);
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra(Intent.EXTRA_SUBJECT,
                                    getString(R.string.opda_global_feed));
                            // startActivity throws when no app handles the mailto intent; the
                            // exception is only printed and the dialog stays dismissed.
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        feedbackDialog.show();
    }

    /**
     * Granted permissions go straight to onPermissionsAccepted; denied ones go to
     * showPermissionRationale rather than to a denial hook.
     */
    protected void requestPermissions(String... permissions) {
        PermissionHelper.with(this)
                .runtime().permission(permissions)
                .onGranted(new PermissionCallback<List<String>>() {

                    @Override
                    public void onAction(List<String> permissions) {
                        onPermissionsAccepted(permissions);
                    }
                }).onDenied(new PermissionCallback<List<String>>() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        showPermissionRationale(permissions);
                    }
                }).start();
    }

    /**
     * The rationale dialog's three outcomes go to onPermissionsGranted, onPermissionsDenied and
     * onPermissionsNeverAskAgain, each receiving the same permission list.
     */
    protected void showPermissionRationale(final List<String> permissions) {
        PermissionHelper.showRationale(this, permissions,
                new PermissionHelper.RationaleListener() {

                    @Override
                    public void onGranted() {
                        onPermissionsGranted(permissions);
                    }

                    @Override
                    public void onDenied() {
                        onPermissionsDenied(permissions);
                    }

                    @Override
                    public void onNeverAskAgain() {
                        onPermissionsNeverAskAgain(permissions);
                    }
                }, R.style.AlertDialogTheme);
    }

    /**
     * Empty hooks for the lifecycle and permission flows; subclasses override only the ones they
     * need.
     */
    @Override
    public void onResumeHook() {
    }

    protected void onPermissionsAccepted(List<String> permissions) {
    }

    @Override
    public void onPauseHook() {
    }

    protected void onPermissionsDenied(List<String> permissions) {
    }

    protected void onPermissionsNeverAskAgain(List<String> permissions) {
    }

    protected void onPermissionsGranted(List<String> permissions) {
    }
}

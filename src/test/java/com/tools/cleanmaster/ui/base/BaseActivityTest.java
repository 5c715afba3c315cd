/*
 * Tests back handling and the permission helper that the screens share, through MainActivity.
 * After a finished scan, back first returns to the home panel, then only shows the exit toast,
 * then opens the feedback dialog; declining it finishes the activity and stores in the app config
 * that feedback was shown. The second test hands the helper fragment an empty permission result
 * and checks that the rationale dialog appears.
 */
package com.tools.cleanmaster.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.thinkingabout.memoryclean.R;
import com.tools.app.AppApplication;
import com.tools.cleanmaster.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cleaner.TrashFixture;

/**
 * Only the first test lays out trash and waits for the scan; the second needs the activity alone.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void secondBackAsksForFeedbackOnceThenLeavesTheApp() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        TrashFixture.setUp();
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TrashFixture.idleUntil(() -> activity.findViewById(R.id.list).getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_page_scan).getVisibility());

        // The second back only shows the click_exit_tip toast; the activity stays open.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.click_exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The third back opens the feedback dialog instead of leaving straight away.
        activity.onBackPressed();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        // Declining still leaves the app, and the config records the dialog as shown.
        feedback.findViewById(R.id.dialog_negative).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(app.getConfig().isFeedbackShown());
    }

    @Test
    public void aPermissionRequestClosedWithoutAnAnswerIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Requesting through the activity adds the fragment tagged permission_helper that the next
        // line finds.
        activity.requestPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
        Fragment request = activity.getSupportFragmentManager().findFragmentByTag("permission_helper");
        // Empty permission and result arrays are what a request closed without an answer delivers;
        // the helper treats them as a refusal.
        request.onRequestPermissionsResult(1, new String[0], new int[0]);
        // the refused hook explains why the permissions are needed
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_rationale_message),
                shadowOf(rationale).getMessage().toString());
    }
}

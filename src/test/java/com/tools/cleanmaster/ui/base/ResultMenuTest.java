/*
 * Opens the popup menu from MainActivity's title bar, finds rows by their text, clicks them and
 * checks which screen or action each starts, plus the debug-only Test row and the smart-clean row
 * disabled by auto-clean. menuItem() takes the latest popup window from the application's shadow
 * and walks the direct children of its content view, each of which must be a TextView.
 * openFromMenu() builds a new activity for each call, so each start it reads comes from one click.
 */
package com.tools.cleanmaster.ui.base;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.thinkingabout.memoryclean.R;
import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.activity.AboutActivity;
import com.tools.cleanmaster.ui.activity.AutoCleanSettingActivity;
import com.tools.cleanmaster.ui.activity.ChargingSettingActivity;
import com.tools.cleanmaster.ui.activity.MainActivity;
import com.tools.cleanmaster.ui.activity.SceneTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cleaner.AutoCleanFeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen's menu and the screens its items open.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultMenuTest {

    /** Opens the menu from the title bar's settings button and returns the row titled title. */
    private View menuItem(MainActivity activity, String title) {
        activity.findViewById(R.id.setting_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The rows are the popup content view's direct children; a child that is not a TextView
        // would make the cast below throw.
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // null when no row carries the title, which the debug-mode test relies on.
        return null;
    }

    private String openFromMenu(int titleRes) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menuItem(activity, activity.getString(titleRes)).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Feedback starts an intent with no component, so its action is returned in place of a
        // class name.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        assertEquals(AutoCleanSettingActivity.class.getName(), openFromMenu(R.string.item_card_smart_clean_title));
        assertEquals(ChargingSettingActivity.class.getName(), openFromMenu(R.string.charge_status_title));
        assertEquals(Intent.ACTION_SENDTO, openFromMenu(R.string.opda_global_feed));
        assertEquals(AboutActivity.class.getName(), openFromMenu(R.string.opda_global_about));
    }

    @Test
    public void testItemOpensTheSceneTesterOnlyInDebugMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without develop mode the menu has no Test row.
        assertNull(menuItem(activity, "Test"));
        // Closes this activity's menu before a second activity builds its own.
        activity.popupMenu.dismiss();

        // Develop mode is switched on by a message to the application; idling the main looper
        // delivers it before the next activity builds its menu.
        CleanApplication.getInstance().sendEmptyMessage(R.id.msg_cleaner_develop_mode_enable);
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        menuItem(activity, "Test").performClick();
        assertEquals(SceneTestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smartCleanItemIsDisabledOnceAutoCleanIsOn() {
        // Turning AUTO_MEMORY on before the activity is built is enough for the smart-clean row to
        // appear disabled.
        CleanApplication.getInstance().getAutoCleanSettings().setEnabled(AutoCleanFeature.AUTO_MEMORY, true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(menuItem(activity, activity.getString(R.string.item_card_smart_clean_title)).isEnabled());
    }
}

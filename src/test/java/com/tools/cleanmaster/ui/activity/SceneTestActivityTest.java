/*
 * Opens SceneTestActivity and clicks every row of its list in turn, checking that each click
 * starts SceneEmptyActivity with the page's intent inside real_intent. The first five rows map in
 * order to the scene types below and open LandingPageGuideActivity with that scene type; the last
 * row opens FunctionPageGuideActivity for CPUOVER.
 */
package com.tools.cleanmaster.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.tools.cleanmaster.ui.activity.ScreenTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug scene tester: each entry fires its trigger, which opens its page through the
 * trampoline.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneTestActivityTest {

    @Test
    public void eachEntryOpensItsScenePage() {
        ListView list = Robolectric.buildActivity(SceneTestActivity.class).setup().get().getListView();
        String[] scenes = {"BATTERY_LOW", "BAT_SHARPDEC", "NETFRQ_SCREENOFF", "BG_CPU_OVERLOAD", "BG_MEM_OVERLOAD"};
        // One row more than there are scenes: the last row is the function page, not a scene.
        assertEquals(scenes.length + 1, list.getCount());
        for (int i = 0; i < list.getCount(); i++) {
            shadowOf(list).performItemClick(i);
            // getNextStartedActivity removes the intent it returns, so each pass reads the start
            // made by its own click.
            Intent trampoline = shadowOf(app()).getNextStartedActivity();
            assertEquals(SceneEmptyActivity.class.getName(), trampoline.getComponent().getClassName());
            Intent page = trampoline.getParcelableExtra("real_intent");
            if (i < scenes.length) {
                assertEquals(LandingPageGuideActivity.class.getName(), page.getComponent().getClassName());
                assertEquals(scenes[i], page.getStringExtra("com.optimizer.module.scene.scene_type"));
            } else {
                assertEquals(FunctionPageGuideActivity.class.getName(), page.getComponent().getClassName());
                assertEquals("CPUOVER", page.getStringExtra("item_extea"));
            }
        }
    }
}

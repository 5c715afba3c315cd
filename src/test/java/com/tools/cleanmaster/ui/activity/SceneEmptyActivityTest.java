/*
 * Checks that SceneEmptyActivity, created with another intent in its real_intent extra, starts
 * that intent with its extras intact and then finishes. Only create() runs, so both the start and
 * the finish take place in onCreate.
 */
package com.tools.cleanmaster.ui.activity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.tools.cleanmaster.ui.activity.ScreenTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trampoline starts the intent it carries and goes away. */
@RunWith(RobolectricTestRunner.class)
public class SceneEmptyActivityTest {

    @Test
    public void startsTheRealIntentAndFinishes() {
        // The pkg extra shows that the carried intent's own extras survive the hop.
        Intent real = new Intent(app(), LandingPageGuideActivity.class).putExtra("pkg", "com.example.chat");
        Activity trampoline = Robolectric.buildActivity(SceneEmptyActivity.class,
                new Intent(app(), SceneEmptyActivity.class).putExtra("real_intent", real)).create().get();
        Intent started = shadowOf(trampoline).getNextStartedActivity();
        assertEquals(LandingPageGuideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.chat", started.getStringExtra("pkg"));
        assertTrue(trampoline.isFinishing());
    }
}

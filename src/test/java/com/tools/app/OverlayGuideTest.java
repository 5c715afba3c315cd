/*
 * For each guide message, pauses the choreographer so that the overlay's animation cannot advance,
 * sends the message, and checks through the window manager shadow that exactly one window was
 * added. It then resumes frames and polls until that window is removed. Each pass starts with no
 * windows, because the previous guide's window is already gone.
 */
package com.tools.app;

import android.content.Context;

import com.thinkingabout.memoryclean.R;

import cleaner.TrashFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.junit.Assert.assertEquals;

/**
 * The swipe and weather guides: each message shows its overlay window, which goes away when its
 * animation ends.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayGuideTest {

    @Test
    public void guideMessagesShowOverlaysThatGoAwayWhenTheirAnimationEnds() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Resource ids serve as message codes on the application's handler.
        for (int message : new int[]{R.id.msg_swipe_guide_show, R.id.msg_weather_guide_show}) {
            // no frames until the overlay has been seen
            ShadowChoreographer.setPaused(true);
            app.sendEmptyMessage(message);
            // Running the main looper lets the handler process the message and add the overlay
            // view.
            ShadowLooper.idleMainLooper();
            assertEquals(1, windows.getViews().size());
            // Frames run again from here on, and the window goes away only once its animation has
            // completed.
            ShadowChoreographer.setPaused(false);
            // the weather animation is loaded on a background thread
            TrashFixture.idleUntil(() -> windows.getViews().isEmpty());
            assertEquals(0, windows.getViews().size());
        }
    }
}

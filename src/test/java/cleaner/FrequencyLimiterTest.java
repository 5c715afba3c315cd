/*
 * Checks the home trash interstitial limiter against its install delay, its gap between shows and
 * its daily cap. It takes the limiter from the app's ad controller and the ad unit config from
 * AdManager. Time passes by rewriting the limiter's stored timestamps in the config store, not by
 * moving a clock. Tests therefore depend on which keys the limiter reads.
 */
package cleaner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tools.app.AppApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
/**
 * The home limiter with the trash interstitial's settings: 1 h after install, 30 min between
 * shows, 3 shows per 24 h.
 */
@RunWith(RobolectricTestRunner.class)
public class FrequencyLimiterTest {
    private AppApplication app;
    private SceneLimiter limiter;
    private ListAdUnit config;

    @Before
    public void setUp() throws Exception {
        app = (AppApplication) RuntimeEnvironment.getApplication();
        limiter = app.getAdController().getSceneHandlers().getLimiter(AdEntrance.HOME_TRASH_INTERSTITIAL);
        // The ad unit is looked up by its numeric id, and limiter.canShow is judged against it.
        config = AdManager.getInstance().getAdUnit(600004);
    }

    /**
     * Moves the stored show and window times back, as if the minutes had passed.
     */
    private void timePasses(long minutes) {
        AdConfigStore store = app.getAdController().getConfigStore();
        for (String key : new String[]{"home_trash_inset_show_time", "home_trash_inset_begin_time"}) {
            // Both the last show time and the start of the counting window move back by the same
            // amount, so the gap and the daily window age together.
            store.putLong(key, store.getLong(key) - minutes * 60000L);
        }
    }

    @Test
    public void refusedUntilInstalledLongEnough() {
        AdTestSupport.installedHoursAgo(app, 0);
        assertFalse(limiter.canShow(config));
        AdTestSupport.installedHoursAgo(app, 2);
        assertTrue(limiter.canShow(config));
    }

    @Test
    public void gapBetweenShowsAndShowsPerDay() {
        AdTestSupport.installedHoursAgo(app, 48);
        for (int i = 0; i < 3; i++) {
            assertTrue(limiter.canShow(config));
            limiter.recordShow();
            assertFalse(limiter.canShow(config));
            // 31 minutes is just past the 30 minute gap, so the next pass through the loop may
            // show again.
            timePasses(31);
        }
        // Three shows took about 93 minutes, which is still inside the 24 hour window, so the cap
        // refuses a fourth.
        assertFalse(limiter.canShow(config));
        // Backdating the window start by a full day puts it outside the window, so the count
        // starts over.
        timePasses(24 * 60);
        assertTrue(limiter.canShow(config));
    }
}

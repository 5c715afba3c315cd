/*
 * Robolectric tests of the ad code working through the app. They cover an interstitial scene that
 * loads, shows as an activity and is then no longer ready, and recovery when a shown ad fails.
 * They also cover the result page's banner card, the app-install flow through
 * SmartMonitorActivity, a waterfall group that passes failing networks, and channel settings that
 * turn outer ads off. setUp marks the app as installed 48 hours earlier through AdTestSupport.
 * idle runs queued main-looper tasks so that loads and callbacks have happened before assertions.
 */
package cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hm.base.android.mob.receiver.PackageReceiver;
import com.tools.ad.adscene.inner.CommonInterstitialScene;
import com.tools.ad.ui.crad.view.CommonCardView;
import com.tools.app.AppApplication;
import com.tools.app.ui.activity.SmartMonitorActivity;
import com.tools.cleanmaster.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ads.PlaceholderAdActivity;

@RunWith(RobolectricTestRunner.class)
public class AdScenesTest {
    /**
     * The application under test, used for the ad controller, recorded activity starts and
     * analytics events.
     */
    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        app = (AppApplication) RuntimeEnvironment.getApplication();
        AdTestSupport.installedHoursAgo(app, 48);
    }

    private static void idle() {
        // Runs every task already queued on the main looper, without advancing time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialAfterCleanShowsOnceAndIsRecorded() {
        AdSceneManager scenes = app.getAdController().getSceneManager();
        ((CommonInterstitialScene) scenes.getScene(AdEntrance.HOME_TRASH_INTERSTITIAL)).loadAd();
        idle();
        assertTrue(scenes.isSceneReady(AdEntrance.HOME_TRASH_INTERSTITIAL));

        scenes.show(AdEntrance.HOME_TRASH_INTERSTITIAL);
        // Robolectric records activity starts without launching them, so the test reads the
        // started Intent and builds that activity itself.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaceholderAdActivity.class.getName(), screen.getComponent().getClassName());
        ActivityController<PlaceholderAdActivity> ad = Robolectric.buildActivity(PlaceholderAdActivity.class, screen).setup();
        // While the ad activity is alive the scene counts as showing; destroying it clears that.
        assertNotNull(scenes.getShowingScene(AdEntrance.HOME_TRASH_INTERSTITIAL));
        ad.pause().stop().destroy();
        assertNull(scenes.getShowingScene(AdEntrance.HOME_TRASH_INTERSTITIAL));

        // Used up, and the limiter wants half an hour between shows.
        assertFalse(scenes.isSceneReady(AdEntrance.HOME_TRASH_INTERSTITIAL));
        // Event names are collected so a failure message lists them all. containsAll allows other
        // events to be logged as well.
        List<String> names = new ArrayList<String>();
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(app).getEvents()) {
            names.add(event.name);
        }
        assertTrue(names.toString(), names.containsAll(Arrays.asList("home_trash_inset_load_effective",
                "interstitial_home_trash_inset_filled", "interstitial_home_trash_inset_show")));
    }

    @Test
    public void aFailureWhileShowingLetsTheNextAdShow() {
        AdSceneManager scenes = app.getAdController().getSceneManager();
        CommonInterstitialScene scene = (CommonInterstitialScene) scenes.getScene(AdEntrance.HOME_TRASH_INTERSTITIAL);
        scene.loadAd();
        idle();
        scenes.show(AdEntrance.HOME_TRASH_INTERSTITIAL);
        // Consumes the first recorded start so the later check sees only the second show.
        shadowOf(app).getNextStartedActivity();
        // the network reports that its ad failed to show; the group goes on to the next network
        WaterfallGroup group = ReflectionHelpers.getField(scene, "group");
        group.onAdFailed(group.getLoadedAd(), 0, "show failed");
        idle();
        // After the failure the scene no longer counts as showing and is ready again, so a second
        // show starts the ad activity.
        assertNull(scenes.getShowingScene(AdEntrance.HOME_TRASH_INTERSTITIAL));
        assertTrue(scenes.isSceneReady(AdEntrance.HOME_TRASH_INTERSTITIAL));
        scenes.show(AdEntrance.HOME_TRASH_INTERSTITIAL);
        assertEquals(PlaceholderAdActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void resultPageShowsTheBannerCardOnceLoaded() throws Exception {
        // storage without trash: the scan ends in the result page
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = null;
        // Polls up to 300 times. Each round sleeps 10 ms of real time and advances the main looper
        // 100 ms, so at most about 3 s real and 30 s of looper time pass.
        for (int i = 0; i < 300 && card == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            ViewGroup cards = (ViewGroup) activity.findViewById(R.id.card_list);
            // The card list may not exist yet, hence the null check.
            for (int row = 0; cards != null && row < cards.getChildCount(); row++) {
                View child = cards.getChildAt(row);
                // A card row is a FrameLayout whose first child is the CommonCardView.
                if (child instanceof FrameLayout && ((FrameLayout) child).getChildAt(0) instanceof CommonCardView) {
                    card = ((FrameLayout) child).getChildAt(0);
                }
            }
        }
        assertNotNull(card);
        ViewGroup cover = (ViewGroup) card.findViewById(R.id.ad_cover);
        // The loaded banner view is expected as the first child of the card's ad cover.
        assertTrue(cover.getChildAt(0) instanceof AdView);
    }

    @Test
    public void appInstallOpensSmartMonitorWhichShowsTheAd() {
        // Robolectric's manifest receivers lose their <data> filter, so the broadcast is handed over
        // the way the system would.
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // idle lets the receiver's queued work run and start the monitor activity.
        idle();
        Intent monitor = shadowOf(app).getNextStartedActivity();
        assertEquals(SmartMonitorActivity.class.getName(), monitor.getComponent().getClassName());
        // The extra tells the monitor it was opened by an app install.
        assertEquals("app_install", monitor.getStringExtra("entrance_type"));

        SmartMonitorActivity activity = Robolectric.buildActivity(SmartMonitorActivity.class, monitor).setup().get();
        // The monitor finishes itself at once and starts the ad activity in its place.
        assertTrue(activity.isFinishing());
        assertEquals(PlaceholderAdActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void waterfallMovesPastFailingNetworksToOneThatFills() {
        final List<String> seen = new ArrayList<String>();
        // Built directly rather than taken from the app's scenes. Its listener records events in
        // the order they happen.
        WaterfallGroup group = new WaterfallGroup(600004);
        AdUnit filling = new MoPubAdUnit("mp_unit");
        // Two units with empty ids come first, then the unit expected to fill.
        group.setAdUnits(Arrays.<AdUnit>asList(new AdMobInterstitial(""), new DfpInterstitial(""), filling));
        group.setListener(new WaterfallListener() {
            public void onExhausted(WaterfallGroup g) { seen.add("exhausted"); }
            // Failures are recorded by network name, so the list shows which units were tried and
            // in what order.
            public void onAdFailed(String id, String name, int reason, String detail) { seen.add(name); }
            public void onLoaded(WaterfallGroup g) { seen.add("loaded"); }
            public void onShown(WaterfallGroup g) { }
            public void onClicked(WaterfallGroup g) { }
            public void onClosed(WaterfallGroup g) { }
        });
        group.load();
        idle();
        // No "exhausted" is recorded, so the group stopped at the first unit that filled.
        assertEquals(Arrays.asList("am", "am_new", "loaded"), seen);
        assertSame(filling, group.getLoadedAd());
    }

    @Test
    public void channelSettingsDecideOuterAds() {
        SceneLimiter limiter = app.getAdController().getSceneHandlers().getLimiter(AdEntrance.APP_OUTER_AD);
        // The outer ad unit is looked up by its id.
        ListAdUnit outer = AdManager.getInstance().getAdUnit(800001);
        assertTrue(limiter.canShow(outer));
        AdManager.getInstance().setChannel("other");
        // After the channel changes, the policy is refreshed so the limiter's answer reflects the
        // new channel. The argument passed is whether the ad center is enabled.
        app.getAdCenter().getPolicy().refresh(!app.getAdCenter().isDisabled());
        assertFalse(limiter.canShow(outer));
    }
}

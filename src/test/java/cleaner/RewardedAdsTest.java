/*
 * Drives the ad adapters and the incentivized interstitial through load and show, and records each
 * listener callback as a short word in one list. Each test then compares the whole list, so both
 * the order of callbacks and any callback that is missing or extra are checked. JUnit makes a new
 * instance per test, so the list starts empty every time.
 */
package cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rewarded video through AdMob (the "am" and "am_new" adapters) and the AppLovin-derived
 * incentivized interstitial, each from load to its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdsTest {

    /**
     * The listeners from mediaListener and the inline interstitial listeners all add to this list,
     * in call order.
     */
    private final List<String> events = new ArrayList<String>();

    @Test
    public void admobRewardedVideoLoadsShowsAndGrantsItsReward() throws Exception {
        AdMobRewardedAdapter adapter = new AdMobRewardedAdapter("ca-app-pub-rewarded");
        adapter.setListener(mediaListener());

        adapter.load();
        // The status is read straight after load, so the test counts on the load being done by the
        // time load returns.
        assertEquals(9004, adapter.statusCode);
        adapter.show();
        // The reward arrives as onAdCompleted; the video start as onAdClicked.
        assertEquals(Arrays.asList("loaded", "shown", "clicked", "completed", "closed"), events);
    }

    @Test
    public void admobRewardedVideoWithoutAdUnitFailsToLoad() throws Exception {
        // An empty ad unit string is what makes the load fail here.
        DfpRewardedAdapter adapter = new DfpRewardedAdapter("");
        adapter.setListener(mediaListener());

        adapter.load();
        assertEquals(9003, adapter.statusCode);
        // show after a failed load must add nothing; the expected list holds only the failure.
        adapter.show();
        // The failure callback carries the AdMob invalid request error code.
        assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_INVALID_REQUEST), events);
    }

    @Test
    public void incentivizedInterstitialPreloadsThenShowsToItsListeners() {
        IncentivizedInterstitial interstitial = IncentivizedInterstitial.create("zone1", new AdSdk());
        // A freshly created interstitial has nothing preloaded.
        assertFalse(interstitial.isReady());

        interstitial.preload(new AdLoadListener() {
            @Override
            public void adReceived(Object ad) {
                events.add("received");
            }
        });
        // preload must have called adReceived by the time it returns, since readiness is checked
        // at once.
        assertTrue(interstitial.isReady());

        // The two null arguments leave those listener slots empty; only the state, playback and
        // display listeners are checked.
        interstitial.showAd(RuntimeEnvironment.getApplication(), null,
                new VideoViewStateListener() {
                    @Override
                    public void videoViewFinished(Object ad, boolean fullyWatched) {
                        events.add("finished " + fullyWatched);
                    }
                },
                null,
                new VideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan(Object ad) {
                        events.add("began");
                    }

                    @Override
                    public void videoPlaybackEnded(Object ad, double percentViewed, boolean fullyWatched) {
                        events.add("ended " + percentViewed);
                    }
                },
                new AdDisplayListener() {
                    @Override
                    public void adDisplayed(Object ad) {
                        events.add("displayed");
                    }

                    @Override
                    public void adHidden(Object ad) {
                        events.add("hidden");
                    }
                });
        // A full watch reports 100.0 percent viewed and fullyWatched true. The playback events
        // come between displayed and hidden.
        assertEquals(Arrays.asList("received", "displayed", "began", "ended 100.0", "finished true", "hidden"), events);
        // Showing uses up the preloaded ad, so it must be preloaded again before the next show.
        assertFalse(interstitial.isReady());
    }

    /**
     * Turns each MediaAdListener callback into one word. onAdSkipped never shows up in the
     * expected lists, so any call to it fails a test.
     */
    private MediaAdListener mediaListener() {
        return new MediaAdListener() {
            @Override
            public void onAdLoaded(AdAdapterBase adapterBase) {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(AdAdapterBase adapterBase, int error, String message) {
                events.add("failed " + error);
            }

            @Override
            public void onAdShown(AdAdapterBase adapterBase) {
                events.add("shown");
            }

            @Override
            public void onAdClicked(AdAdapterBase adapterBase) {
                events.add("clicked");
            }

            @Override
            public void onAdClosed(AdAdapterBase adapterBase) {
                events.add("closed");
            }

            @Override
            public void onAdCompleted(AdAdapterBase adapterBase) {
                events.add("completed");
            }

            @Override
            public void onAdSkipped(AdAdapterBase adapterBase) {
                events.add("skipped");
            }
        };
    }
}

package io.display.adapters.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cleaner.DisplaySdk;
import io.display.sdk.ads.supers.NativeAd;

/**
 * The io.display adapters as AdMob drives them: AdMob's part is played here, calling the adapter
 * with the server parameter "appId,placementId" and recording what the adapter reports back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DisplayAdaptersTest {

    private final List<String> events = new ArrayList<String>();
    private final Context context = RuntimeEnvironment.getApplication();
    private DisplaySdk sdk;

    /** Every test starts with the display SDK not yet initialised (it is a process singleton). */
    @Before
    public void freshSdk() throws Exception {
        sdk = DisplaySdk.getInstance();
        sdk.ads.clear();
        Field ready = DisplaySdk.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ready.setBoolean(sdk, false);
    }

    @Test
    public void interstitialFirstRequestLoadsWhenSdkReadiesThenShows() {
        sdk.ads.put("inter", new DisplaySdk.Placement(true, null));
        InterstitialAdapter adapter = new InterstitialAdapter();

        adapter.requestInterstitialAd(context, interstitialListener(), "app1,inter", new MediationAdRequest(), null);
        assertEquals(Arrays.asList("loaded"), events);

        adapter.showInterstitial();
        assertEquals(Arrays.asList("loaded", "opened", "opened", "closed"), events);
    }

    @Test
    public void interstitialWithoutAdFailsAsNoFill() {
        sdk.ads.put("empty", new DisplaySdk.Placement(false, null));
        new InterstitialAdapter().requestInterstitialAd(context, interstitialListener(), "app1,empty", new MediationAdRequest(), null);
        // Once the SDK is ready, a placement it does not know is no fill too.
        new InterstitialAdapter().requestInterstitialAd(context, interstitialListener(), "app1,unknown", new MediationAdRequest(), null);
        assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_NO_FILL, "failed " + AdRequest.ERROR_CODE_NO_FILL), events);
    }

    @Test
    public void nativeAdIsMappedIntoTheAppInstallFormat() {
        sdk.ads.put("nat", new DisplaySdk.Placement(true, new NativeAd("Cleaner Pro", "Frees space", "Install", 4.5, "http://localhost/icon.png", "http://localhost/cover.png")));
        final NativeAppInstallAdMapper[] mapped = new NativeAppInstallAdMapper[1];
        CustomEventNativeListener listener = new CustomEventNativeListener() {
            @Override
            public void onAdLoaded(NativeAppInstallAdMapper mapper) {
                mapped[0] = mapper;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                events.add("failed " + errorCode);
            }
        };

        new NativeAdapter().requestNativeAd(context, listener, "app1,nat", new NativeMediationAdRequest(), null);
        NativeAppInstallAdMapper mapper = mapped[0];
        assertEquals("Cleaner Pro", mapper.getHeadline());
        assertEquals("Frees space", mapper.getBody());
        assertEquals("Install", mapper.getCallToAction());
        assertEquals(4.5, mapper.getStarRating(), 0);
        assertEquals("http://localhost/icon.png", mapper.getIcon().getUri().toString());
        assertEquals("http://localhost/cover.png", mapper.getImages().get(0).getUri().toString());
        // clicks and impressions go to the display SDK, not AdMob's own tracking
        assertTrue(mapper.getOverrideClickHandling() && mapper.getOverrideImpressionRecording());

        new NativeAdapter().requestNativeAd(context, listener, "app1,other", new NativeMediationAdRequest(), null);
        assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_NO_FILL), events);
    }

    @Test
    public void rewardedVideoInitialisesLoadsAndRewards() {
        sdk.ads.put("rv", new DisplaySdk.Placement(true, null));
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        RewardedVideoAdapter adapter = new RewardedVideoAdapter();
        Bundle server = new Bundle();
        server.putString(MediationRewardedVideoAdAdapter.CUSTOM_EVENT_SERVER_PARAMETER_FIELD, "app1,rv");

        adapter.initialize(activity, new MediationAdRequest(), "user", rewardedListener(), server, null);
        assertTrue(adapter.isInitialized());
        adapter.loadAd(new MediationAdRequest(), server, null);
        adapter.showVideo();
        assertEquals(Arrays.asList("initialized", "loaded", "opened", "impression", "started", "rewarded", "closed"), events);

        // The ad was used up, so the next load finds none.
        events.clear();
        adapter.loadAd(new MediationAdRequest(), server, null);
        assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_NO_FILL), events);
    }

    @Test
    public void rewardedVideoFailsWithoutAnActivityOrAnAd() {
        sdk.ads.put("rv", new DisplaySdk.Placement(false, null));
        Bundle server = new Bundle();
        server.putString(MediationRewardedVideoAdAdapter.CUSTOM_EVENT_SERVER_PARAMETER_FIELD, "app1,rv");

        new RewardedVideoAdapter().initialize(context, new MediationAdRequest(), "user", rewardedListener(), server, null);
        new RewardedVideoAdapter().initialize(Robolectric.buildActivity(Activity.class).get(), new MediationAdRequest(), "user", rewardedListener(), server, null);
        assertEquals(Arrays.asList("init failed " + AdRequest.ERROR_CODE_INVALID_REQUEST, "init failed " + AdRequest.ERROR_CODE_NO_FILL), events);
    }

    private CustomEventInterstitialListener interstitialListener() {
        return new CustomEventInterstitialListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onAdOpened() {
                events.add("opened");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        };
    }

    private MediationRewardedVideoAdListener rewardedListener() {
        return new MediationRewardedVideoAdListener() {
            @Override
            public void onInitializationSucceeded(MediationRewardedVideoAdAdapter adapter) {
                events.add("initialized");
            }

            @Override
            public void onInitializationFailed(MediationRewardedVideoAdAdapter adapter, int errorCode) {
                events.add("init failed " + errorCode);
            }

            @Override
            public void onAdLoaded(MediationRewardedVideoAdAdapter adapter) {
                events.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(MediationRewardedVideoAdAdapter adapter, int errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onAdOpened(MediationRewardedVideoAdAdapter adapter) {
                events.add("opened");
            }

            @Override
            public void onAdImpression(MediationRewardedVideoAdAdapter adapter) {
                events.add("impression");
            }

            @Override
            public void onVideoStarted(MediationRewardedVideoAdAdapter adapter) {
                events.add("started");
            }

            @Override
            public void onAdClosed(MediationRewardedVideoAdAdapter adapter) {
                events.add("closed");
            }

            @Override
            public void onRewarded(MediationRewardedVideoAdAdapter adapter, RewardItem rewardItem) {
                events.add("rewarded");
            }
        };
    }
}

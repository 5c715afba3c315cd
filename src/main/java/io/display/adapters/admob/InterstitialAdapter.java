/*
 * Connects an AdMob custom-event interstitial to DisplaySdk. requestInterstitialAd registers a
 * per-placement EventListener with the shared EventHub and makes the hub the SDK's listener if
 * none is set. It then either starts SDK init, so the load result arrives later through hub
 * callbacks, or answers at once from the SDK's ad for the placement. SDK events become AdMob
 * listener calls, showInterstitial asks the SDK to show the placement, and onDestroy drops the hub
 * registration. requestInterstitialAd must run before showInterstitial, because it is what sets
 * sdk.
 */
package io.display.adapters.admob;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cleaner.BaseAdapter;
import cleaner.DisplaySdk;
import cleaner.EventHub;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import io.display.sdk.EventListener;

public class InterstitialAdapter extends BaseAdapter implements MediationAdapter, CustomEventInterstitial {

    private static final String TAG = "InterstitialAdapter";

    @Override
    public void onDestroy() {
        // Removes the listener registered under this placement, so later SDK events for it stop
        // reaching this AdMob listener.
        EventHub.getInstance().unregister(placementId);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }


    @Override
    public void requestInterstitialAd(
            final Context context,
            final CustomEventInterstitialListener listener,
            final String serverParameter,
            MediationAdRequest mediationAdRequest,
            Bundle customEventExtras) {

        // appId and placementId are read only after this call, for logging, hub registration and
        // init.
        setAppId(serverParameter);

        Log.d(TAG, "Initializing app id " + appId);
        Log.d(TAG, "Calling triggeringPlacementId id " + placementId);

        sdk = DisplaySdk.getInstance();

        EventListener eventListener = new EventListener() {
            @Override
            public void on_ready(String placementId) {
                listener.onAdLoaded();
            }

            @Override
            public void on_failed(String placementId, int error) {

                // Every SDK error code is reported to AdMob as no fill; the SDK's own error value
                // is dropped.
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);

            }

            @Override
            public void on_closed(String placementId) {
                listener.onAdClosed();
            }

            @Override
            public void on_started(String placementId) {
                // Both the SDK's start and open events report onAdOpened.
                listener.onAdOpened();
            }

            @Override
            public void on_opened(String placementId) {
                listener.onAdOpened();
            }

            @Override
            public void on_completed(String placementId) {
                // The ad is still on screen; AdMob is told it closed with on_closed.
            }

        };

        // Registration comes before init so that the on_ready or on_failed fired by init finds
        // this listener.
        EventHub.getInstance().register(eventListener, placementId);

        // The hub is installed only when no listener is set yet, so one hub serves every adapter's
        // placements.
        if (sdk.getEventListener() == null) {
            sdk.setEventListener(EventHub.getInstance());
        }

        // The first request starts init and returns; the load result comes with the SDK's
        // on_ready / on_failed for the placement.
        if (!sdk.isReady()) {
            sdk.init(context, appId);

        } else {
            // With the SDK ready, the answer is synchronous: a placement ad that hasAd means
            // loaded, and a missing or empty one means no fill.
            if (sdk.ads.get(placementId) != null && sdk.ads.get(placementId).hasAd()) {
                listener.onAdLoaded();

            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    }

    @Override
    public void showInterstitial() {
        // Uses the SDK's stored context rather than the one passed to requestInterstitialAd.
        sdk.showAd(sdk.getContext(), placementId);
    }
}

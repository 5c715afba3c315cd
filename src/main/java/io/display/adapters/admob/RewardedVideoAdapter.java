/*
 * Adapts DisplaySdk to AdMob rewarded-video mediation. initialize rejects non-Activity contexts,
 * stores the AdMob listener, registers a hub listener for the placement, and then either starts
 * SDK init or reports the result at once from the placement's ad state. SDK events then become
 * AdMob callbacks. loadAd repeats the same synchronous ad check, showVideo asks the SDK to show
 * the placement, and onDestroy clears the listener and the hub registration. initialize must run
 * first, because loadAd and showVideo use sdk and listener without checking for null.
 */
package io.display.adapters.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cleaner.BaseAdapter;
import cleaner.DisplaySdk;
import cleaner.EventHub;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import io.display.sdk.EventListener;

public class RewardedVideoAdapter extends BaseAdapter implements MediationRewardedVideoAdAdapter {

    private static final String TAG = "RewardedVideoAdapter";

    /**
     * Set only by initialize, after the context check; the hub callbacks read it through this
     * field, and onDestroy clears it.
     */
    private MediationRewardedVideoAdListener listener;

    /**
     * See {@link MediationRewardedVideoAdAdapter#initialize(Context, MediationAdRequest, String,
     * MediationRewardedVideoAdListener, Bundle, Bundle)}
     */
    @Override
    public void initialize(
            Context context, MediationAdRequest mediationAdRequest, String userId,
            MediationRewardedVideoAdListener listener, Bundle serverParameters,
            Bundle mediationExtras) {

        // A non-Activity context fails at once with an invalid-request code, before any listener
        // is stored or the SDK is touched.
        if (!(context instanceof Activity)) {

            Log.d(TAG, "Sample SDK requires an Activity context to initialize");

            listener.onInitializationFailed(this, AdRequest.ERROR_CODE_INVALID_REQUEST);

            return;
        }


        this.listener = listener;

        // Reads the server parameter from the Bundle under AdMob's custom-event key, defaulting to
        // an empty string when it is absent.
        setAppId(serverParameters.getString(MediationRewardedVideoAdAdapter.CUSTOM_EVENT_SERVER_PARAMETER_FIELD,""));

        Log.d(TAG, "Initializing app id " + appId);
        Log.d(TAG, "Calling triggeringPlacementId id " + placementId);

        sdk = DisplaySdk.getInstance();

        EventListener eventListener = new EventListener() {
            @Override
            public void on_ready(String placementId) {
                // The SDK's ready event is reported to AdMob as successful initialization, not as
                // a load.
                RewardedVideoAdapter.this.listener.onInitializationSucceeded(RewardedVideoAdapter.this);
            }

            @Override
            public void on_failed(String placementId, int error) {
                // Any SDK error is reported as an initialization failure with a no-fill code.
                RewardedVideoAdapter.this.listener.onInitializationFailed(RewardedVideoAdapter.this, AdRequest.ERROR_CODE_NO_FILL);
            }

            @Override
            public void on_closed(String placementId) {
                RewardedVideoAdapter.this.listener.onAdClosed(RewardedVideoAdapter.this);
            }

            @Override
            public void on_started(String placementId) {
                RewardedVideoAdapter.this.listener.onVideoStarted(RewardedVideoAdapter.this);
            }

            @Override
            public void on_opened(String placementId) {
                RewardedVideoAdapter.this.listener.onAdOpened(RewardedVideoAdapter.this);
                // Opening also counts as the impression, so AdMob receives both callbacks
                // together.
                RewardedVideoAdapter.this.listener.onAdImpression(RewardedVideoAdapter.this);
            }

            @Override
            public void on_completed(String placementId) {
                // The reward item carries an empty type and an amount of 0; nothing from the SDK
                // is passed into it.
                RewardedVideoAdapter.this.listener.onRewarded(RewardedVideoAdapter.this, new RewardItem() {
                    @Override
                    public String getType() {
                        return "";
                    }

                    @Override
                    public int getAmount() {
                        return 0;
                    }
                });
            }

        };

        // Registration comes before init so that the callbacks fired by init reach this listener.
        EventHub.getInstance().register(eventListener, placementId);

        // The hub is installed only when the SDK has no listener, so a listener set earlier is
        // kept.
        if (sdk.getEventListener() == null) {
            sdk.setEventListener(EventHub.getInstance());
        }

        // If the SDK is not ready, init is started and the result comes with its on_ready /
        // on_failed.
        if (!sdk.isReady()) {
            sdk.init(context, appId);

        } else {
            // With the SDK ready, initialization succeeds only if the placement's ad exists and
            // hasAd; otherwise it fails as no fill.
            if (sdk.ads.get(placementId) != null && sdk.ads.get(placementId).hasAd()) {
                this.listener.onInitializationSucceeded(this);

            } else {
                this.listener.onInitializationFailed(this, AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    }

    /**
     * See {@link MediationRewardedVideoAdAdapter#isInitialized()}
     */
    @Override
    public boolean isInitialized() {
        // Returns false before initialize has run, because sdk is null until then.
        return sdk != null && sdk.isReady();
    }

    /**
     * See {@link MediationRewardedVideoAdAdapter#loadAd(MediationAdRequest, Bundle, Bundle)}
     */
    @Override
    public void loadAd(
            MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle mediationExtras) {

        // Loaded only when the SDK is ready and the placement holds an ad. For example, a ready
        // SDK with no ad under placementId reports no fill.
        if (sdk.isReady() && sdk.ads.get(placementId) != null && sdk.ads.get(placementId).hasAd()) {
            listener.onAdLoaded(this);

        } else {
            listener.onAdFailedToLoad(RewardedVideoAdapter.this, AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    /**
     * See {@link MediationRewardedVideoAdAdapter#onDestroy()}
     */
    @Override
    public void onDestroy() {
        // Drops the AdMob listener and this placement's hub registration.
        listener = null;
        EventHub.getInstance().unregister(placementId);
    }

    /**
     * See {@link MediationRewardedVideoAdAdapter#onPause()}
     */
    @Override
    public void onPause() {
    }

    /**
     * See {@link MediationRewardedVideoAdAdapter#onResume()}
     */
    @Override
    public void onResume() {
    }

    /**
     * See {@link MediationRewardedVideoAdAdapter#showVideo()}
     */
    @Override
    public void showVideo() {
        // Shows the placement with the SDK's stored context, not the context given to initialize.
        sdk.showAd(RewardedVideoAdapter.this.sdk.getContext(), placementId);
    }
}

// Stand-in for AppLovin's incentivized interstitial controller (renamed into cleaner): preload always fills the zone with one ad; show plays it through to its listeners without drawing anything.
package cleaner;

import android.content.Context;

public class IncentivizedAdController {

    private final String zoneId;
    private final AdSdk sdk;
    private Object ad;

    public IncentivizedAdController(String zoneId, AdSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public void preload(AdLoadListener listener) {
        ad = "incentivized:" + zoneId;
        sdk.getLogger().log("IncentivizedAdController", "loaded " + ad);
        if (listener != null) {
            listener.adReceived(ad);
        }
    }

    public boolean isAdReady() {
        return ad != null;
    }

    /**
     * Shows the given ad, or the preloaded one when null; nothing happens when none is ready.
     */
    public void show(Object adToShow, Context context, String rewardValidationUrl,
            VideoViewStateListener viewStateListener, VideoClickListener clickListener,
            VideoPlaybackListener playbackListener, AdDisplayListener displayListener) {
        Object shown = adToShow != null ? adToShow : ad;
        if (shown == null) {
            return;
        }
        ad = null;
        if (displayListener != null) {
            displayListener.adDisplayed(shown);
        }
        if (playbackListener != null) {
            playbackListener.videoPlaybackBegan(shown);
            playbackListener.videoPlaybackEnded(shown, 100D, true);
        }
        if (viewStateListener != null) {
            viewStateListener.videoViewFinished(shown, true);
        }
        if (displayListener != null) {
            displayListener.adHidden(shown);
        }
    }
}

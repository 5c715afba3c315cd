/*
 * Each SDK callback first updates the source's status code where relevant, then calls whichever
 * listener is set: the unit listener for a source from the AdUnit constructor, the event listener
 * for one from the banner constructor. Load, failure and open reach both kinds; click and close
 * reach only the unit listener.
 */
package cleaner;

import com.google.android.gms.ads.AdListener;

/**
 * Passes the Google ad SDK's callbacks for one interstitial unit or one banner on to the
 * project's listener of that unit or banner, keeping its status code.
 */
public class GoogleAdListener extends AdListener {
    private final AdSource source;
    /**
     * Set through setUnitListener, not by a constructor; callbacks that arrive while it is null
     * reach no unit listener.
     */
    private AdUnitListener unitListener;
    private AdEventListener eventListener;

    public GoogleAdListener(AdUnit unit) {
        this.source = unit;
    }

    public GoogleAdListener(BaseAdAdapter banner, AdEventListener listener) {
        this.source = banner;
        this.eventListener = listener;
    }

    public void setUnitListener(AdUnitListener listener) {
        this.unitListener = listener;
    }

    @Override
    public void onAdLoaded() {
        // The status code is written before any listener runs, so a listener that reads it sees
        // the new value.
        source.statusCode = 9004;
        if (unitListener != null) {
            unitListener.onAdLoaded((AdUnit) source);
        }
        if (eventListener != null) {
            eventListener.onAdLoaded((AdTarget) source);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        source.statusCode = 9003;
        if (unitListener != null) {
            // The message carries only the numeric code; error code 3 gives "error code 3".
            unitListener.onAdFailed((AdUnit) source, errorCode, "error code " + errorCode);
        }
        if (eventListener != null) {
            eventListener.onAdFailed((AdTarget) source, errorCode, "error code " + errorCode);
        }
    }

    @Override
    public void onAdOpened() {
        if (unitListener != null) {
            unitListener.onAdShown((AdUnit) source);
        }
        if (eventListener != null) {
            eventListener.onAdShown((AdTarget) source);
        }
    }

    @Override
    public void onAdClicked() {
        if (unitListener != null) {
            unitListener.onAdClicked((AdUnit) source);
        }
    }

    @Override
    public void onAdClosed() {
        if (unitListener != null) {
            unitListener.onAdClosed((AdUnit) source);
        }
    }
}

// Stand-in for the MoPub SDK's interstitial: loads through its listener and shows a plain placeholder screen.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import standin.ads.PlaceholderAdActivity;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Context context;
    private final String adUnitId;
    private String keywords;
    private String userDataKeywords;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setUserDataKeywords(String userDataKeywords) {
        this.userDataKeywords = userDataKeywords;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: loaded, or MISSING_AD_UNIT_ID without an ad unit id. */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty ad unit id succeeds here, with no network request and never
                // NO_FILL, while MoPub fetches an ad. The keywords and user data keywords are
                // stored but never used.
                ready = !TextUtils.isEmpty(adUnitId);
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                } else {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                }
            }
        });
    }

    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        // A tap only closes the placeholder, so onInterstitialClicked is never called, while MoPub
        // reports clicks through it.
        PlaceholderAdActivity.show(context, new PlaceholderAdActivity.Listener() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}

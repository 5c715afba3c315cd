// Stand-in for the Google Mobile Ads SDK's interstitial: loads through its listener and shows a plain placeholder screen.
package com.google.android.gms.ads;

import android.content.Context;

import standin.ads.PlaceholderAdActivity;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        // A missing ad unit id fails the load here, while the SDK throws IllegalStateException.
        StandInLoader.load(adUnitId, adListener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once; does nothing when none is loaded. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        PlaceholderAdActivity.show(context, new PlaceholderAdActivity.Listener() {
            @Override
            public void onShown() {
                if (adListener != null) {
                    adListener.onAdOpened();
                }
            }

            @Override
            public void onClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    /**
     * Always null here, while the SDK names the adapter of a mediated ad.
     */
    public String getMediationAdapterClassName() {
        return null;
    }
}

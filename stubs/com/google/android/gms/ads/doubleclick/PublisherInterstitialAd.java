// Stand-in for the Google Ad Manager interstitial: behaves as the Google Mobile Ads interstitial stand-in it wraps.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class PublisherInterstitialAd {
    private final InterstitialAd interstitial;

    public PublisherInterstitialAd(Context context) {
        interstitial = new InterstitialAd(context);
    }

    public void setAdUnitId(String adUnitId) {
        interstitial.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        interstitial.setAdListener(adListener);
    }

    public void loadAd(PublisherAdRequest request) {
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    public boolean isLoaded() {
        return interstitial.isLoaded();
    }

    public void show() {
        interstitial.show();
    }
}

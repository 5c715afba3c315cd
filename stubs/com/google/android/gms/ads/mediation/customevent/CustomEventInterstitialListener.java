// Stand-in for Google Mobile Ads custom events: what an interstitial adapter reports to AdMob.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClosed();
}

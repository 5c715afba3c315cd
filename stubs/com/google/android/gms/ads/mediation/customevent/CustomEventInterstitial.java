// Stand-in for Google Mobile Ads custom events: an interstitial adapter AdMob instantiates by class name.
package com.google.android.gms.ads.mediation.customevent;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;

public interface CustomEventInterstitial extends MediationAdapter {
    void requestInterstitialAd(Context context, CustomEventInterstitialListener listener,
            String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras);

    void showInterstitial();
}

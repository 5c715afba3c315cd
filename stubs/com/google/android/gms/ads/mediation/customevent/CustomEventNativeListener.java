// Stand-in for Google Mobile Ads custom events: what a native adapter reports to AdMob.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;

public interface CustomEventNativeListener {
    void onAdLoaded(NativeAppInstallAdMapper mapper);

    void onAdFailedToLoad(int errorCode);
}

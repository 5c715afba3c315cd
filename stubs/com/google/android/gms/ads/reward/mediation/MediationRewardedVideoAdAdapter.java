// Stand-in for Google Mobile Ads rewarded mediation: a rewarded video adapter AdMob instantiates by class name.
package com.google.android.gms.ads.reward.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.MediationAdapter;

public interface MediationRewardedVideoAdAdapter extends MediationAdapter {
    /** Key of the server parameter (set in the AdMob console) in initialize's serverParameters. */
    String CUSTOM_EVENT_SERVER_PARAMETER_FIELD = "parameter";

    void initialize(Context context, MediationAdRequest mediationAdRequest, String userId,
            MediationRewardedVideoAdListener listener, Bundle serverParameters, Bundle mediationExtras);

    boolean isInitialized();

    void loadAd(MediationAdRequest mediationAdRequest, Bundle serverParameters, Bundle mediationExtras);

    void showVideo();
}

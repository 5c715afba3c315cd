// Stand-in for Google Mobile Ads mediation: lifecycle calls AdMob makes on an adapter.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
    void onDestroy();

    void onPause();

    void onResume();
}

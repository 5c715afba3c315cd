// Stand-in for Google Mobile Ads mediation: the request AdMob hands an adapter (the adapters read nothing from it).
package com.google.android.gms.ads.mediation;

public class MediationAdRequest {
}

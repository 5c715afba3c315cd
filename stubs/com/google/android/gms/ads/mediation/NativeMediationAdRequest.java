// Stand-in for Google Mobile Ads mediation: the request AdMob hands a native adapter.
package com.google.android.gms.ads.mediation;

public class NativeMediationAdRequest extends MediationAdRequest {
}

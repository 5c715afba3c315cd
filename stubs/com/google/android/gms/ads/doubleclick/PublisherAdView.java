// Stand-in for the Google Ad Manager banner view: hosts a Google Mobile Ads banner stand-in of the first size given.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class PublisherAdView extends FrameLayout {
    private final AdView banner;

    public PublisherAdView(Context context) {
        super(context);
        banner = new AdView(context);
        addView(banner);
    }

    public void setAdUnitId(String adUnitId) {
        banner.setAdUnitId(adUnitId);
    }

    public void setAdSizes(AdSize... adSizes) {
        // Keeps only the first size, while the SDK's PublisherAdView may serve an ad of any listed
        // size.
        banner.setAdSize(adSizes[0]);
    }

    public void setAdListener(AdListener adListener) {
        banner.setAdListener(adListener);
    }

    public void loadAd(PublisherAdRequest request) {
        banner.loadAd(new AdRequest.Builder().build());
    }

    public void destroy() {
        banner.destroy();
    }
}

// Stand-in for the Google Mobile Ads SDK's banner view: loads through its listener and then shows a plain placeholder of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // A missing ad unit id reports a failed load here, while the SDK's AdView throws
        // IllegalStateException instead.
        StandInLoader.load(adUnitId, adListener, new Runnable() {
            @Override
            public void run() {
                showPlaceholder(AdView.this, adSize);
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }

    public String getMediationAdapterClassName() {
        // Always null here, while the SDK names the adapter of a mediated ad.
        return null;
    }

    /** Puts a plain grey "Ad" box of the given dp size into the banner. */
    static void showPlaceholder(FrameLayout banner, AdSize size) {
        float density = banner.getResources().getDisplayMetrics().density;
        TextView view = new TextView(banner.getContext());
        view.setText("Ad");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        banner.removeAllViews();
        banner.addView(view, new FrameLayout.LayoutParams((int) (size.getWidth() * density),
                (int) (size.getHeight() * density), Gravity.CENTER));
    }
}

// Stand-in for the MoPub SDK's banner view: loads through its listener and then shows a plain placeholder.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);
    }

    private String adUnitId;
    private String keywords;
    private String userDataKeywords;
    private BannerAdListener listener;
    private boolean autorefresh = true;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setUserDataKeywords(String userDataKeywords) {
        this.userDataKeywords = userDataKeywords;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is only stored: this stub never reloads, while MoPub banners refresh on a timer
     * when autorefresh is on.
     */
    public void setAutorefreshEnabled(boolean enabled) {
        this.autorefresh = enabled;
    }

    /** Answers on the main thread: a placeholder and onBannerLoaded, or MISSING_AD_UNIT_ID. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty ad unit id fills with a grey "Ad" label, with no network request,
                // no NO_FILL and no onBannerClicked. The keywords are ignored.
                boolean filled = !TextUtils.isEmpty(adUnitId);
                if (filled) {
                    TextView view = new TextView(getContext());
                    view.setText("Ad");
                    view.setTextColor(Color.BLACK);
                    view.setBackgroundColor(Color.LTGRAY);
                    view.setGravity(Gravity.CENTER);
                    removeAllViews();
                    addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onBannerLoaded(MoPubView.this);
                } else {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                }
            }
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}

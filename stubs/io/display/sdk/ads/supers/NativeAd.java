// Stand-in for the io.display SDK native ad: holds the ad's texts and URLs; its bitmaps are plain placeholders.
package io.display.sdk.ads.supers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

/**
 * Returns the texts and URLs passed to its constructor. The bitmaps are new light-grey images, the
 * creative always 320 by 180. getIconUrl ignores its size argument, and sendClick and
 * sendImpression only write a log line.
 */
public class NativeAd {

    private final String appName;
    private final String description;
    private final String callToAction;
    private final double rating;
    private final String iconUrl;
    private final String creativeUrl;

    public NativeAd(String appName, String description, String callToAction, double rating,
            String iconUrl, String creativeUrl) {
        this.appName = appName;
        this.description = description;
        this.callToAction = callToAction;
        this.rating = rating;
        this.iconUrl = iconUrl;
        this.creativeUrl = creativeUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public double getRating() {
        return rating;
    }

    public Bitmap getIconBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return bitmap;
    }

    public String getIconUrl(int size) {
        return iconUrl;
    }

    public Bitmap getCreativeBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        return bitmap;
    }

    public String getCreativeUrl() {
        return creativeUrl;
    }

    public void sendClick(Context context) {
        Log.d("NativeAd", "click " + appName);
    }

    public void sendImpression() {
        Log.d("NativeAd", "impression " + appName);
    }
}

// Stand-in for Google Mobile Ads native formats: only the Image type the adapters use.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    /** An image of a native ad: its drawable, scale and source. */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract double getScale();

        public abstract Uri getUri();
    }
}

// Stand-in for the Google Mobile Ads SDK's loading: answers a request on the main thread, loaded unless the ad unit id is missing.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

class StandInLoader {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Calls back onAdLoaded, or onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST) without an ad unit id; returns whether it filled. */
    static boolean load(String adUnitId, final AdListener listener, final Runnable onLoaded) {
        final boolean filled = !TextUtils.isEmpty(adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    onLoaded.run();
                }
                if (listener == null) {
                    return;
                }
                if (filled) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
        return filled;
    }
}

// Stand-in for Lottie 2.x's LottieComposition: reads only the timing (frame rate, in and out frames) of a Lottie JSON asset.
package com.airbnb.lottie;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class LottieComposition {

    private final long duration;

    private LottieComposition(long duration) {
        this.duration = duration;
    }

    /** Play time in milliseconds: (op - ip) frames at fr frames per second. */
    public long getDuration() {
        return duration;
    }

    public static class Factory {

        /** Loads the asset and hands the composition, or null when it cannot be read, to the listener. */
        public static void fromAssetFileName(Context context, String fileName, OnCompositionLoadedListener listener) {
            LottieComposition composition = null;
            try {
                InputStream in = context.getAssets().open(fileName);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                double frames = json.getDouble("op") - json.getDouble("ip");
                composition = new LottieComposition((long) (frames / json.getDouble("fr") * 1000));
            } catch (Exception e) {
                composition = null;
            }
            listener.onCompositionLoaded(composition);
        }
    }
}

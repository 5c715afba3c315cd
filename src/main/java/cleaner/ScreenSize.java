/*
 * Static helpers for display work: screen pixels come from the system display metrics, dp use the
 * given context's density, and resource bitmaps are first decoded at a reduced power-of-two sample
 * size and then scaled to an exact size if needed.
 */
package cleaner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Screen size, dp conversion and bitmap decoding sized for the screen.
 */
public class ScreenSize {

    /** Screen width in pixels. */
    public static int getWidth() {
        // System resources need no context, so this works before any activity exists.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Decodes a resource with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image's dimensions into outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sampleSize = 1;
        // Doubles while one more halving still meets both sizes: a 4000 x 3000 image asked for at
        // 1000 x 700 goes 1, 2, 4 and stops because 4000 / 8 = 500 is under 1000, so it decodes at
        // 1000 x 750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** Decodes a resource scaled to exactly width x height. */
    public static Bitmap loadScaledBitmap(Resources res, int resId, int width, int height) {
        Bitmap bitmap = decodeSampledBitmap(res, resId, width, height);
        if (bitmap == null || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        // Sampling only reaches a power-of-two fraction, so an exact size needs this extra scale;
        // true asks for filtered scaling.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can hand back the same object, and that one must not be recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}

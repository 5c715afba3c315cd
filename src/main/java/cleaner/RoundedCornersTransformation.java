/*
 * Glide bitmap transformation that optionally rescales the source to a configured width and
 * height, then redraws it into a pooled ARGB bitmap shaped as a rounded rectangle. Each corner can
 * be forced back to square, and all four start square, so nothing is rounded until a setter turns
 * a corner off. getId folds every setting into the cache key, so differently configured instances
 * do not share cached results.
 */
package cleaner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation {


    /**
     * 0 means "use the default", which is resolved on the first transform.
     */
    private float radius = 0f;
    private boolean topLeftSquare = true;
    private boolean topRightSquare = true;

    private boolean bottomLeftSquare = true;
    private boolean bottomRightSquare = true;

    private float height;
    private float width;

    public RoundedCornersTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
        int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }


    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (radius == 0f) {
            // Defaults to 4dp in device pixels, for example 12px at density 3. The value is stored
            // in the field, so later calls and getId see it.
            radius =  4f * Resources.getSystem().getDisplayMetrics().density;
        }

        if (bitmap == null) {
            return null;
        }

        Bitmap scaled = scaleBitmap(bitmap);

        if (scaled != null) {
            bitmap = scaled;
        }

        // Reuses a bitmap of this size from Glide's pool when one is available, and allocates
        // otherwise. ARGB_8888 gives the result an alpha channel for the area outside the rounded
        // shape.
        Bitmap clearMask = pool.get(bitmap.getWidth(), bitmap.getHeight(),
            Bitmap.Config.ARGB_8888);
        if (clearMask == null) {
            clearMask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(clearMask);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP,
            BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        canvas.drawRoundRect(rect, radius, radius, paint);

        // Corners flagged as square are painted over with a square patch.
        if (topLeftSquare) {
            // The patch uses the same shader, so it paints the image's own corner pixels over the
            // area the rounding cut away; with radius 12 this is the 12x12 square at the origin.
            canvas.drawRect(0, 0, radius, radius, paint);
        }

        if (topRightSquare) {
            canvas.drawRect(rect.right - radius, 0, rect.right, radius, paint);
        }

        if (bottomLeftSquare) {
            canvas.drawRect(0, rect.bottom - radius, radius, rect.bottom, paint);
        }

        if (bottomRightSquare) {
            canvas.drawRect(rect.right - radius, rect.bottom - radius, rect.right,
                rect.bottom, paint);
        }


        return clearMask;
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        Bitmap result = null;
        // Scaling happens only when both dimensions are set, and each axis is scaled
        // independently, so the aspect ratio is not kept. For example, a 200x100 source with width
        // and height set to 100 gets scaleX 0.5 and scaleY 1.
        if (width != 0 && height != 0 ) {
            float scaleX = width/ bitmap.getWidth();
            float scaleY = height/ bitmap.getHeight();
            Matrix m =  new Matrix();
            m.postScale(scaleX, scaleY);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                m, true);
        }
        // A null result tells roundBitmap to keep the original bitmap.
        return result;
    }

    @Override
    public String getId() {
        // For example, radius 12 with only the top corners square and a 100x100 size gives the
        // class name followed by "12truetruefalsefalse100.0x100.0".
        return getClass().getName() + Math.round(radius) + topLeftSquare + topRightSquare
            + bottomLeftSquare + bottomRightSquare + width + "x" + height;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTopLeftSquare(boolean topLeftSquare) {
        this.topLeftSquare = topLeftSquare;
    }

    public void setTopRightSquare(boolean topRightSquare) {
        this.topRightSquare = topRightSquare;
    }

    public void setBottomLeftSquare(boolean bottomLeftSquare) {
        this.bottomLeftSquare = bottomLeftSquare;
    }

    public void setBottomRightSquare(boolean bottomRightSquare) {
        this.bottomRightSquare = bottomRightSquare;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}

/*
 * Shows a bitmap stretched to its drawable bounds with a chosen set of rounded corners. setImage
 * wraps the bitmap in RoundedBitmapDrawable and hands it to the ImageView. The drawable maps the
 * bitmap onto its bounds through the shader matrix whenever the bounds change. It then draws a
 * round rect and paints each unflagged corner square again.
 */
package com.tools.ad.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a bitmap scaled to the view bounds with selectable
 * rounded corners.
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set the drawable using a bitmap and corner radius in pixels.
     */
    public void setImage(Bitmap bitmap, int cornerRadiusPixels,
                         int cornerFlags) {
        // A new drawable is built on every call, with cornerFlags using the bit layout noted on
        // the drawable's field.
        Drawable drawable = new RoundedBitmapDrawable(bitmap,
                cornerRadiusPixels, cornerFlags);
        setImageDrawable(drawable);
    }

    /**
     * Draws a round rect using the specified bitmap as the fill.
     */
    public static class RoundedBitmapDrawable extends Drawable {
        protected final float cornerRadius;
        protected final RectF bounds = new RectF();
        protected final RectF bitmapRect;
        protected final BitmapShader shader;
        protected final Paint paint;
        // Bits 1, 2, 4, 8 mark top-left, top-right, bottom-left, bottom-right as rounded.
        private int cornerFlags;

        public RoundedBitmapDrawable(Bitmap bitmap, int cornerRadius, int flags) {
            this.cornerRadius = cornerRadius;
            this.cornerFlags = flags;
            // CLAMP repeats edge pixels wherever the shader is sampled outside the bitmap.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The source rectangle for the shader mapping, taken from the bitmap size at
            // construction.
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Only the size is kept, so the drawn rect always starts at 0,0.
            this.bounds.set(0, 0, bounds.width(), bounds.height());

            Matrix shaderMatrix = new Matrix();
            // FILL scales x and y independently, so aspect ratio is not kept. A 100x50 bitmap in
            // 200x200 bounds is scaled 2x horizontally and 4x vertically.
            shaderMatrix.setRectToRect(bitmapRect, this.bounds,
                    Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            // Corners whose flag is not set are painted square again.
            int nonRoundedCorners = 0xf ^ cornerFlags;
            // Example: flags 5 (top-left and bottom-left rounded) gives 0xf ^ 5 = 10, so the
            // top-right (2) and bottom-right (8) patches are drawn. Bits above 8 are never tested.
            if ((nonRoundedCorners & 1) != 0) {
                // Each patch is a square with sides of cornerRadius and uses the same shader
                // paint, so it fills the corner with the matching bitmap pixels.
                canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
            }
            if ((nonRoundedCorners & 2) != 0) {
                canvas.drawRect(bounds.right - cornerRadius, 0, bounds.right,
                        cornerRadius, paint);
            }
            if ((nonRoundedCorners & 4) != 0) {
                canvas.drawRect(0, bounds.bottom - cornerRadius, cornerRadius,
                        bounds.bottom, paint);
            }
            if ((nonRoundedCorners & 8) != 0) {
                canvas.drawRect(bounds.right - cornerRadius, bounds.bottom
                                - cornerRadius, bounds.right, bounds.bottom, paint
                );
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and color filter go on the one shared paint, so the round rect and the corner
            // patches change together.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Always reports translucent, since rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

    }

}

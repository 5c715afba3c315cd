/*
 * Draws the normal ImageView content clipped to a rectangle whose four corners each have their own
 * radius. Radii come from XML, where an ri_radius above zero overrides the per-corner values, or
 * from setRadius. onLayout keeps the bounds rectangle matched to the view size. draw paints a
 * white rounded mask into an offscreen layer, then composites the view's content onto it with
 * SRC_IN, dropping pixels outside the rounded shape.
 */
package com.tools.ad.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.thinkingabout.memoryclean.R;

public class RoundImageView extends ImageView {


    private final Paint imagePaint = new Paint();
    private final Paint maskPaint = new Paint();
    /**
     * Set in onLayout, so it is empty until the first layout pass.
     */
    private final RectF bounds = new RectF();

    /**
     * Reset and rebuilt on every draw from the current radii and bounds.
     */
    private Path clipPath = new Path();

    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;

    public RoundImageView(Context context) {
        super(context);
        // Reads no attributes, so all radii stay 0 and corners draw square until setRadius is
        // called.
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initPaints();
    }

    private void initPaints() {
        imagePaint.setAntiAlias(true);
        // With SRC_IN, the content is kept only where the mask beneath it is opaque.
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.WHITE);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray attributeArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundImageView, 0, 0);

        // Each value defaults to 0 when absent and is already converted to pixels.
        int radius = attributeArray
                .getDimensionPixelSize(R.styleable.RoundImageView_ri_radius, 0);
        int topLeftRadius = attributeArray
                .getDimensionPixelSize(R.styleable.RoundImageView_ri_topLeftRadius, 0);
        int topRightRadius = attributeArray
                .getDimensionPixelSize(R.styleable.RoundImageView_ri_topRightRadius, 0);
        int bottomLeftRadius = attributeArray
                .getDimensionPixelSize(R.styleable.RoundImageView_ri_bottomLeftRadius, 0);
        int bottomRightRadius = attributeArray
                .getDimensionPixelSize(R.styleable.RoundImageView_ri_bottomRightRadius, 0);

        // Example: ri_radius of 8px with ri_topLeftRadius of 4px gives 8px on all four corners,
        // because the per-corner values are ignored.
        if (radius > 0) {
            setRadius(radius, radius, radius, radius);
        } else {

            setRadius(topLeftRadius, topRightRadius, bottomLeftRadius,
                    bottomRightRadius);
        }

        attributeArray.recycle();
    }

    /**
     * Each radius is checked and stored in turn, and a negative one throws. Corners stored before
     * the failing one keep their new values. invalidate makes the next draw use the updated radii.
     */
    public void setRadius(int topLeftRadius, int topRightRadius,
                          int bottomLeftRadius, int bottomRightRadius) {
        if (topLeftRadius < 0) {
            throw new IllegalArgumentException("topLeftRadius must be >= 0");
        }
        this.topLeftRadius = topLeftRadius;

        if (topRightRadius < 0) {
            throw new IllegalArgumentException("topRightRadius must be >= 0");
        }
        this.topRightRadius = topRightRadius;

        if (bottomLeftRadius < 0) {
            throw new IllegalArgumentException("bottomLeftRadius must be >= 0");
        }
        this.bottomLeftRadius = bottomLeftRadius;

        if (bottomRightRadius < 0) {
            throw new IllegalArgumentException("bottomRightRadius must be >= 0");
        }
        this.bottomRightRadius = bottomRightRadius;

        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();

        bounds.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // The first layer gets the white rounded mask and is composited back with maskPaint when
        // it is restored.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);

        clipPath.reset();
        // Path radii go in the order top-left, top-right, bottom-right, bottom-left, each as an
        // x,y pair, which is why bottom-left comes last.
        clipPath.addRoundRect(bounds, new float[]{topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius, bottomRightRadius,
                        bottomRightRadius, bottomLeftRadius, bottomLeftRadius},
                Path.Direction.CCW);
        canvas.drawPath(clipPath, maskPaint);

        // The second layer uses imagePaint, so on restore its content blends into the mask layer
        // with SRC_IN.
        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);
        // Restores must run inner first: this one applies SRC_IN, and the next puts the clipped
        // result onto the real canvas.
        canvas.restore();
        canvas.restore();
    }
}

/*
 * Emulates View transform properties before API 11 by attaching a zero-length, fill-after
 * Animation to the view and drawing the stored alpha, pivot, rotation, scale and translation
 * through applyTransformation. getOrCreate keeps one instance per view in a weak map. Each
 * geometric setter records the old bounds, updates its field, then invalidates the union of old
 * and new bounds in the parent; computeMatrix builds the matrix used both for drawing and for
 * those bounds.
 */
package cleaner;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * View透视变换动画。用于兼容pre-honeycomb版本的自定义透视变换动画。
 */
public final class ViewTransformAnimation extends Animation {
    /**
     * Build.VERSION.SDK is the API level as a string; it is parsed once at class load, and 11 is
     * Honeycomb.
     */
    public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK) < 11;

    /**
     * Held weakly because the static map holds this animation strongly as the value; a strong link
     * back would keep the key view from ever being collected.
     */
    private final WeakReference<View> mView;

    private final Camera mCamera = new Camera();
    private float mAlpha = 1f;
    private float mPivotX; // 变换轴的X方向的距离（相对于原始位置）
    private boolean mHasPivot; // true=已经设置了mPivot(X|Y)的值
    private float mPivotY; // 变换轴的y方向的距离（相对于原始位置）
    private float mRotationX;// 绕X轴的角度
    private float mRotationY;// 绕Y轴的角度
    private float mRotation;// 绕Z轴的角度
    private float mScaleX = 1f;// x方向的缩放比例
    private float mScaleY = 1f;// y方向的缩放比例
    private float mTranslationX;
    private float mTranslationY;
    private final RectF mOldBounds = new RectF();
    private final RectF mNewBounds = new RectF();
    private final Matrix mMatrix = new Matrix();

    private static final WeakHashMap<View, ViewTransformAnimation> sAnimators = new WeakHashMap<View, ViewTransformAnimation>();

    public static ViewTransformAnimation getOrCreate(View v) {
        ViewTransformAnimation ret = sAnimators.get(v);
        // A new instance is made when none is cached or when the view's current animation is no
        // longer this one, for example after another animation replaced it; it starts from default
        // values, so earlier settings are dropped.
        if (ret == null || ret != v.getAnimation()) {
            ret = new ViewTransformAnimation(v);
            sAnimators.put(v, ret);
        }
        return ret;
    }

    /**
     * Zero duration with fill-after makes the animation finish at once and keep applying its final
     * transformation, so the stored properties stay visible.
     */
    private ViewTransformAnimation(View target) {
        setDuration(0);
        setFillAfter(true); // 保持最后的变换
        target.setAnimation(this);
        mView = new WeakReference<View>(target);
    }


    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        // Alpha does not move the view's bounds, so only the view itself is invalidated.
        if (mAlpha != alpha) {
            mAlpha = alpha;
            View view = this.mView.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public float getPivotX() {
        return this.mPivotX;
    }

    public void setPivotX(float pivotX) {
        // The first pivot call always applies, since mHasPivot switches computeMatrix from the
        // centre to explicit pivots. Setting only X also fixes Y at mPivotY: a 100×50 view after
        // setPivotX(10) pivots at (10, 0), not (10, 25).
        if (!this.mHasPivot || this.mPivotX != pivotX) {
            // Old bounds are captured before the field changes, so invalidateParent repaints the
            // area the view leaves as well as the one it enters.
            updateOldBounds();
            this.mHasPivot = true;
            this.mPivotX = pivotX;
            invalidateParent();
        }

    }

    public float getPivotY() {
        return this.mPivotY;
    }

    public void setPivotY(float pivotY) {
        if (!this.mHasPivot || this.mPivotY != pivotY) {
            updateOldBounds();
            this.mHasPivot = true;
            this.mPivotY = pivotY;
            invalidateParent();
        }

    }

    public float getRotation() {
        return this.mRotation;
    }

    public void setRotation(float rotation) {
        if (this.mRotation != rotation) {
            updateOldBounds();
            this.mRotation = rotation;
            invalidateParent();
        }

    }

    public float getRotationX() {
        return this.mRotationX;
    }

    public void setRotationX(float rotationX) {
        if (this.mRotationX != rotationX) {
            updateOldBounds();
            this.mRotationX = rotationX;
            invalidateParent();
        }

    }

    public float getRotationY() {
        return this.mRotationY;
    }

    public void setRotationY(float rotationY) {
        if (this.mRotationY != rotationY) {
            updateOldBounds();
            this.mRotationY = rotationY;
            invalidateParent();
        }

    }

    public float getScaleX() {
        return this.mScaleX;
    }

    public void setScaleX(float scaleX) {
        if (this.mScaleX != scaleX) {
            updateOldBounds();
            this.mScaleX = scaleX;
            invalidateParent();
        }

    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScaleY(float scaleY) {
        if (this.mScaleY != scaleY) {
            updateOldBounds();
            this.mScaleY = scaleY;
            invalidateParent();
        }
    }

    /**
     * Scroll values pass straight to the view and are not part of the matrix; without a view they
     * read as 0 and writes are ignored.
     */
    public int getScrollX() {
        View view = this.mView.get();
        return view == null ? 0 : view.getScrollX();
    }

    public void setScrollX(int scrollX) {
        View view = this.mView.get();
        if (view != null) {
            view.scrollTo(scrollX, view.getScrollY());
        }

    }

    public int getScrollY() {
        View view = this.mView.get();
        return view == null ? 0 : view.getScrollY();
    }

    public void setScrollY(int scrollY) {
        View view = this.mView.get();
        if (view != null) {
            view.scrollTo(view.getScrollX(), scrollY);
        }

    }

    public float getTranslationX() {
        return this.mTranslationX;
    }

    public void setTranslationX(float translationX) {
        if (this.mTranslationX != translationX) {
            updateOldBounds();
            this.mTranslationX = translationX;
            invalidateParent();
        }

    }

    public float getTranslationY() {
        return this.mTranslationY;
    }

    public void setTranslationY(float translationY) {
        if (this.mTranslationY != translationY) {
            updateOldBounds();
            this.mTranslationY = translationY;
            invalidateParent();
        }

    }

    public float getX() {
        View view = this.mView.get();
        // Position is left plus translation: left 20 with translationX 5 gives 25, and setX(40)
        // then sets translationX to 20.
        return view == null ? 0.0F : (float) view.getLeft() + this.mTranslationX;
    }

    public void setX(float x) {
        View view = this.mView.get();
        if (view != null) {
            this.setTranslationX(x - (float) view.getLeft());
        }

    }

    public float getY() {
        View view = this.mView.get();
        return view == null ? 0.0F : (float) view.getTop() + this.mTranslationY;
    }

    public void setY(float y) {
        View view = this.mView.get();
        if (view != null) {
            this.setTranslationY(y - (float) view.getTop());
        }

    }

    private void updateOldBounds() {
        View view = this.mView.get();
        if (view != null) {
            this.computeBounds(this.mOldBounds, view);
        }

    }

    private void invalidateParent() {
        View view = this.mView.get();
        if (view != null && view.getParent() != null) {
            // Reuses mNewBounds, unions it with the bounds saved before the change, then rounds
            // outward, so left 10.4 and right 60.2 invalidate 10 to 61. Nothing happens while the
            // view has no parent.
            RectF invalidateRect = this.mNewBounds;
            this.computeBounds(invalidateRect, view);
            invalidateRect.union(this.mOldBounds);
            ((View) view.getParent()).invalidate((int) Math.floor(invalidateRect.left),
                    (int) Math.floor(invalidateRect.top), (int) Math.ceil(invalidateRect.right),
                    (int) Math.ceil(invalidateRect.bottom));
        }

    }

    private void computeBounds(RectF bounds, View view) {
        // Maps the view's local rectangle through the current matrix, then offsets it by left and
        // top into parent coordinates.
        bounds.set(0.0F, 0.0F, (float) view.getWidth(), (float) view.getHeight());
        Matrix matrix = this.mMatrix;
        matrix.reset();
        this.computeMatrix(matrix, view);
        this.mMatrix.mapRect(bounds);
        bounds.offset((float) view.getLeft(), (float) view.getTop());
        // The swaps keep left ≤ right and top ≤ bottom before the rect is unioned and rounded.
        if (bounds.right < bounds.left) {
            float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }

        if (bounds.bottom < bounds.top) {
            float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }

    }

    private void computeMatrix(Matrix matrix, View view) {
        float width = view.getWidth();
        float height = view.getHeight();
        // Without an explicit pivot the centre is used: (50, 25) for a 100×50 view.
        float x_pivot = this.mHasPivot ? this.mPivotX : width / 2.0F;
        float y_pivot = this.mHasPivot ? this.mPivotY : height / 2.0F;
        float x_rotate = this.mRotationX;
        float y_rotate = this.mRotationY;
        float z_rotate = this.mRotation;
        // Camera produces the 3D rotation matrix; save and restore leave the shared camera
        // unrotated for the next call.
        if (x_rotate != 0.0F || y_rotate != 0.0F || z_rotate != 0.0F) {
            Camera camera = this.mCamera;
            camera.save();
            camera.rotateX(x_rotate);
            camera.rotateY(y_rotate);
            camera.rotateZ(-z_rotate);
            camera.getMatrix(matrix);
            camera.restore();
            // Moving the pivot to the origin before and back after makes the rotation turn around
            // the pivot.
            matrix.preTranslate(-x_pivot, -y_pivot);
            matrix.postTranslate(x_pivot, y_pivot);
        }

        float scaleX = this.mScaleX;
        float scaleY = this.mScaleY;
        if (scaleX != 1.0F || scaleY != 1.0F) {
            // postScale scales about the origin, and the next translation pulls the pivot back:
            // width 100, pivot 50, scaleX 2 moves the pivot to 100, then the shift of -50 returns
            // it to 50.
            matrix.postScale(scaleX, scaleY);
            matrix.postTranslate(
                    -(x_pivot / width) * (scaleX * width - width),
                    -(y_pivot / height) * (scaleY * height - height));
        }

        // Translation is added last, so it is in plain pixels and is neither scaled nor rotated.
        matrix.postTranslate(this.mTranslationX, this.mTranslationY);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Each frame, while the view is still present, the stored alpha and a freshly built matrix
        // are written into the framework's Transformation; a collected view leaves it untouched.
        View view = this.mView.get();
        if (view != null) {
            t.setAlpha(this.mAlpha);
            this.computeMatrix(t.getMatrix(), view);
        }
    }
}

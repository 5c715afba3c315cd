/*
 * Sets view transform properties across API levels. Every setter tests
 * ViewTransformAnimation.isPreHoneycomb and then either stores the value on the view's
 * ViewTransformAnimation from getOrCreate, which redraws through the animation framework, or calls
 * the View's own property method through HoneycombImpl. Only setters exist here; values set on the
 * older path can be read back from that animation object.
 */
package cleaner;

import android.view.View;

/**
 * 提供View几个自动的方法（例如setAlpha / getAlpha）的兼容性实现。
 * 在3.0版本以下的sdk上会使用ViewTransformAnimation实现。
 */
public final class ViewPropertyCompat {
    public static void setAlpha(View target, float value) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            // getOrCreate may replace the view's animation object, in which case earlier values
            // such as pivot or scale return to defaults before this value is applied.
            ViewTransformAnimation.getOrCreate(target).setAlpha(value);
        } else {
            HoneycombImpl.setAlpha(target, value);
        }
    }

    public static void setPivotX(View target, float value) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getOrCreate(target).setPivotX(value);
        } else {
            HoneycombImpl.setPivotX(target, value);
        }
    }

    public static void setPivotY(View target, float value) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getOrCreate(target).setPivotY(value);
        } else {
            HoneycombImpl.setPivotY(target, value);
        }
    }

    public static void setScaleX(View target, float value) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getOrCreate(target).setScaleX(value);
        } else {
            HoneycombImpl.setScaleX(target, value);
        }
    }

    public static void setScaleY(View target, float value) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getOrCreate(target).setScaleY(value);
        } else {
            HoneycombImpl.setScaleY(target, value);
        }
    }

    public static void setTranslationX(View target, float value) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getOrCreate(target).setTranslationX(value);
        } else {
            HoneycombImpl.setTranslationX(target, value);
        }
    }


    /**
     * Calls View property setters that exist only from API 11, so it is reached only when
     * isPreHoneycomb is false.
     */
    static final class HoneycombImpl {
        static void setAlpha(View target, float value) {
            target.setAlpha(value);
        }

        static void setPivotX(View target, float value) {
            target.setPivotX(value);
        }

        static void setPivotY(View target, float value) {
            target.setPivotY(value);
        }

        static void setScaleX(View target, float value) {
            target.setScaleX(value);
        }

        static void setScaleY(View target, float value) {
            target.setScaleY(value);
        }

        static void setTranslationX(View target, float value) {
            target.setTranslationX(value);
        }
    }

}

/*
 * Clears every square-corner flag the base class offers, so no corner of the icon stays square.
 */
package cleaner;

import android.content.Context;

/**
 * The ad cards' icon transform: the icon with all four corners rounded.
 */
public class IconBitmapTransform extends RoundedCornersTransformation {

    public IconBitmapTransform(Context context) {
        super(context);
        setTopLeftSquare(false);
        setTopRightSquare(false);
        setBottomLeftSquare(false);
        setBottomRightSquare(false);
    }
}

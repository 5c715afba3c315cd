/*
 * Overrides only the cover transform of SmallNativeAdCardView. The layout id and icon transform
 * therefore come from the parent class, and the cover is shaped to a size tied to the screen
 * width.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cleaner.ScreenSize;
import cleaner.RoundedCornersTransformation;

import com.hm.adsui.card.SmallNativeAdCardView;

public class SwipeReplaceCardView extends SmallNativeAdCardView {
    public SwipeReplaceCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public BitmapTransformation getCoverBitmapTransform() {
        RoundedCornersTransformation borderBitmapTransformation = new RoundedCornersTransformation(context);
        borderBitmapTransformation.setTopLeftSquare(false);
        borderBitmapTransformation.setTopRightSquare(false);
        borderBitmapTransformation.setBottomLeftSquare(false);
        borderBitmapTransformation.setBottomRightSquare(false);
        // Height is 187dp and width is the screen width less 40dp. If dpToPx gives 2 px per dp and
        // getWidth returns 1080, this is 374 px high and 1000 px wide.
        borderBitmapTransformation.setHeight(ScreenSize.dpToPx(context, 187.0F));
        borderBitmapTransformation.setWidth(ScreenSize.getWidth() - ScreenSize.dpToPx(context, 40.0F));
        return borderBitmapTransformation;
    }
}

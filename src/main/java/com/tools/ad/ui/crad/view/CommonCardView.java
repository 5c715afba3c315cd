/*
 * Overrides the layout hook and both bitmap-transform hooks of SmallNativeAdCardView. It selects
 * the common card layout, a rounded-corner transform for the cover image and a separate transform
 * for the icon.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.thinkingabout.memoryclean.R;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cleaner.IconBitmapTransform;
import cleaner.RoundedCornersTransformation;

import com.hm.adsui.card.SmallNativeAdCardView;

public class CommonCardView extends SmallNativeAdCardView {
    public CommonCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_common_card_layout;
    }

    @Override
    public BitmapTransformation getCoverBitmapTransform() {
        // A new transform is built on each call, and each of the four corner flags is set to
        // not-square.
        RoundedCornersTransformation borderBitmapTransformation = new RoundedCornersTransformation(context);
        borderBitmapTransformation.setTopLeftSquare(false);
        borderBitmapTransformation.setTopRightSquare(false);
        borderBitmapTransformation.setBottomLeftSquare(false);
        borderBitmapTransformation.setBottomRightSquare(false);
        return borderBitmapTransformation;
    }

    @Override
    public BitmapTransformation getIconBitmapTransform() {
        // The icon gets its own transform, built on the view's context, instead of sharing the
        // cover's rounded-corner one.
        return new IconBitmapTransform(context);
    }
}

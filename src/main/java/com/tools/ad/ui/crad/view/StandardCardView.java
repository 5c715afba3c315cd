/*
 * Selects the standard card layout for a small native ad card and gives its cover image a
 * rounded-corner transform. The icon transform is left as SmallNativeAdCardView defines it.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.thinkingabout.memoryclean.R;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cleaner.RoundedCornersTransformation;

import com.hm.adsui.card.SmallNativeAdCardView;

public class StandardCardView extends SmallNativeAdCardView {
    public StandardCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_standard_card_layout;
    }

    @Override
    public BitmapTransformation getCoverBitmapTransform() {
        // A fresh transform is created on each call, with every corner flag set to not-square and
        // no explicit size.
        RoundedCornersTransformation borderBitmapTransformation = new RoundedCornersTransformation(context);
        borderBitmapTransformation.setTopLeftSquare(false);
        borderBitmapTransformation.setTopRightSquare(false);
        borderBitmapTransformation.setBottomLeftSquare(false);
        borderBitmapTransformation.setBottomRightSquare(false);
        return borderBitmapTransformation;
    }
}

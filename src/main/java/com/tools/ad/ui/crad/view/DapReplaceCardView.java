/*
 * Supplies the layout and the cover transform for a small native ad card whose cover is shaped to
 * a fixed target size. The icon transform is left as SmallNativeAdCardView defines it.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.thinkingabout.memoryclean.R;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cleaner.ScreenSize;
import cleaner.RoundedCornersTransformation;

import com.hm.adsui.card.SmallNativeAdCardView;

public class DapReplaceCardView extends SmallNativeAdCardView {
    public DapReplaceCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dap_replace_card_layout;
    }

    @Override
    public BitmapTransformation getCoverBitmapTransform() {
        // None of the four corners is left square, and an explicit height and width are set as
        // well.
        RoundedCornersTransformation borderBitmapTransformation = new RoundedCornersTransformation(context);
        borderBitmapTransformation.setTopLeftSquare(false);
        borderBitmapTransformation.setTopRightSquare(false);
        borderBitmapTransformation.setBottomLeftSquare(false);
        borderBitmapTransformation.setBottomRightSquare(false);
        // Target height is 167dp and width is the screen width less 10dp. If dpToPx gives 2 px per
        // dp and getWidth returns 1080, this is 334 px high and 1060 px wide.
        borderBitmapTransformation.setHeight(ScreenSize.dpToPx(context, 167.0F));
        borderBitmapTransformation.setWidth(ScreenSize.getWidth() - ScreenSize.dpToPx(context, 10.0F));
        return borderBitmapTransformation;
    }

}

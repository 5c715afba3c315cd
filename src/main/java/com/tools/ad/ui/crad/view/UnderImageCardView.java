/*
 * Selects the under-image card layout for a small native ad card and leaves both bitmap transforms
 * as SmallNativeAdCardView defines them.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.thinkingabout.memoryclean.R;

import com.hm.adsui.card.SmallNativeAdCardView;

public class UnderImageCardView extends SmallNativeAdCardView {
    public UnderImageCardView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_under_image_card_layout;
    }
}

/*
 * Hosts an ad view supplied from outside inside a fixed card layout. Every constructor inflates
 * the card layout and makes it this LinearLayout's only child. setAdView then finds the container
 * inside that layout and swaps its contents for the given view.
 */
package com.tools.ad.ui.crad.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.thinkingabout.memoryclean.R;

public class AmBannerCardView extends LinearLayout {


    /**
     * Each constructor inflates the card layout.
     */
    public AmBannerCardView(Context context) {
        super(context);

        inflateLayout(context);
    }


    public AmBannerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public AmBannerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        // The layout is inflated with a null root, so layout params from its XML root are not
        // applied. The params passed to addView below take over instead: full width, with height
        // wrapping the content.
        View view = LayoutInflater.from(context).inflate(R.layout.ad_am_banner_card_layout, null);
        // Existing children are cleared first, so the inflated card ends up as the sole child.
        removeAllViews();
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdView(View ad) {
        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.am_ad_container);

        // Old children are removed first, so each call replaces the previous ad rather than
        // stacking it. The given view must not already have a parent, since addView rejects a
        // child attached elsewhere.
        adViewContainer.removeAllViews();
        adViewContainer.addView(ad);
    }


}

/*
 * A FrameLayout card that inflates its layout in the constructor and hosts an ad view in its
 * ad_cover container. Subclasses override the layout id and the Glide image transforms, which
 * default to null, meaning no transform.
 */
package com.hm.adsui.card;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.thinkingabout.memoryclean.R;

/**
 * An ad card: inflates its card layout and shows the loaded ad's view in the layout's cover
 * slot. Subclasses pick the layout and the transforms of the cover and icon images.
 */
public class SmallNativeAdCardView extends FrameLayout {
    protected Context context;

    public SmallNativeAdCardView(@NonNull Context context) {
        super(context);
        this.context = context;
        // getLayoutId is called from the constructor, so a subclass override runs before the
        // subclass's own fields are set and must not rely on them.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    public int getLayoutId() {
        return R.layout.ad_standard_card_layout;
    }

    public BitmapTransformation getCoverBitmapTransform() {
        return null;
    }

    public BitmapTransformation getIconBitmapTransform() {
        return null;
    }

    /**
     * Moves the ad's view into the cover slot, out of any card that held it before.
     */
    public void bindAd(View adView) {
        // A view can have only one parent, and adding it while it is still attached elsewhere
        // would throw IllegalStateException.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        ViewGroup cover = (ViewGroup) findViewById(R.id.ad_cover);
        // Clears the slot first so that only the newest ad view is shown.
        cover.removeAllViews();
        cover.addView(adView);
    }
}

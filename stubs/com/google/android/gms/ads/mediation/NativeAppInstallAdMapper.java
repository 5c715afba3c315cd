// Stand-in for Google Mobile Ads mediation: the app-install native ad an adapter fills in for AdMob to render.
package com.google.android.gms.ads.mediation;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Keeps the app-install fields an adapter sets, but lacks the SDK mapper's price, store and
 * extras. handleClick and recordImpression are empty, as in the SDK, where an adapter overrides
 * them after taking over click or impression handling.
 */
public class NativeAppInstallAdMapper {

    private String headline;
    private String body;
    private String callToAction;
    private double starRating;
    private NativeAd.Image icon;
    private List<NativeAd.Image> images;
    private boolean overrideClickHandling;
    private boolean overrideImpressionRecording;

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setStarRating(double starRating) {
        this.starRating = starRating;
    }

    public double getStarRating() {
        return starRating;
    }

    public void setIcon(NativeAd.Image icon) {
        this.icon = icon;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public void setImages(List<NativeAd.Image> images) {
        this.images = images;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public void setOverrideClickHandling(boolean overrideClickHandling) {
        this.overrideClickHandling = overrideClickHandling;
    }

    public boolean getOverrideClickHandling() {
        return overrideClickHandling;
    }

    public void setOverrideImpressionRecording(boolean overrideImpressionRecording) {
        this.overrideImpressionRecording = overrideImpressionRecording;
    }

    public boolean getOverrideImpressionRecording() {
        return overrideImpressionRecording;
    }

    public void handleClick(View view) {
    }

    public void recordImpression() {
    }
}

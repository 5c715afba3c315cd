/*
 * Maps a DisplaySdk native ad into AdMob's app-install native format. requestNativeAd registers a
 * hub listener that only reports failures. If the SDK is not ready, it enables native caching for
 * the placement and sets an on-ready listener before starting init; if the SDK is ready, it loads
 * at once when the SDK holds a native ad. loadNativeAd wraps the SDK ad in NativeAdMapper, which
 * copies text, rating, icon and creative into AdMob fields, and BitmapImage turns each bitmap and
 * URL pair into an AdMob image. Clicks and impressions that AdMob reports are sent back to the SDK
 * ad through the mapper.
 */
package io.display.adapters.admob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cleaner.BaseAdapter;
import cleaner.DisplaySdk;
import cleaner.EventHub;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;
import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

import io.display.sdk.EventListener;
import io.display.sdk.NativeAdOnReadyListener;
import io.display.sdk.ads.supers.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeAdapter extends BaseAdapter implements CustomEventNative {


    private static final String TAG = "NativeAdapter";

    /**
     * The native ad most recently handed to AdMob; each loadNativeAd call replaces it.
     */
    NativeAd nativeAd;

    /**
     * Makes no null check, so it is reached only from the on-ready callback or after a non-null
     * check in requestNativeAd.
     */
    private void loadNativeAd(Context context, CustomEventNativeListener listener) {
        nativeAd = sdk.getNativeAd(placementId);
        listener.onAdLoaded(new NativeAdMapper(nativeAd));

    }

    @Override
    public void onDestroy() {
        EventHub.getInstance().unregister(placementId);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestNativeAd(
            final Context context,
            final CustomEventNativeListener listener,
            String serverParameter,
            NativeMediationAdRequest mediationAdRequest,
            Bundle customEventExtras) {


        // appId and placementId are read only after this call, for logging, registration, caching
        // and init.
        setAppId(serverParameter);

        Log.d(TAG, "Initializing app id " + appId);
        Log.d(TAG, "Calling triggeringPlacementId id " + placementId);

        sdk = DisplaySdk.getInstance();

        // The native result comes from the on-ready listener below or from the check when the SDK
        // is ready; a placement the SDK fails reports no fill.
        EventListener eventListener = new EventListener() {
            // Left empty because native success is reported through the NativeAdOnReadyListener
            // set below instead.
            @Override
            public void on_ready(String placementId) {

            }

            @Override
            public void on_failed(String placementId, int error) {
                // Any SDK error for the placement is reported to AdMob as no fill.
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }

            @Override
            public void on_closed(String placementId) {
            }

            @Override
            public void on_started(String placementId) {
            }

            @Override
            public void on_opened(String placementId) {
            }

            @Override
            public void on_completed(String placementId) {
            }
        };

        EventHub.getInstance().register(eventListener, placementId);

        if (sdk.getEventListener() == null) {
            sdk.setEventListener(EventHub.getInstance());
        }

        if (!sdk.isReady()) {

            // Caching and the ready listener are set before init, so the native ad fetched during
            // init is kept and reported.
            sdk.setNativeAdCaching(placementId, true);

            sdk.setNativeAdOnReadyListener(placementId, new NativeAdOnReadyListener() {
                @Override
                public void on_ready(String placementId) {
                    // Builds the mapper from the SDK's now-available ad and hands it to AdMob.
                    loadNativeAd(context, listener);
                }
            });

            sdk.init(context, appId);

        } else {

            // When the SDK is already ready, a null native ad means nothing is cached for this
            // placement, which is reported as no fill.
            if (sdk.getNativeAd(placementId) != null) {

                loadNativeAd(context, listener);

            } else {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        }
    }

    class NativeAdMapper extends NativeAppInstallAdMapper {

        NativeAd nativeAd;

        public NativeAdMapper(NativeAd nativeAd) {
            super();

            this.nativeAd = nativeAd;

            // The headline comes from the ad's app name, and the body from its description.
            setHeadline(this.nativeAd.getAppName());
            setBody(this.nativeAd.getDescription());
            setCallToAction(this.nativeAd.getCallToAction());
            setStarRating(this.nativeAd.getRating());
            // The icon pairs the SDK's icon bitmap with its URL, both requested with the same
            // argument.
            setIcon(new BitmapImage(this.nativeAd.getIconBitmap(200),this.nativeAd.getIconUrl(200)));

            // AdMob takes a list of images; here it always holds the single creative image.
            List<com.google.android.gms.ads.formats.NativeAd.Image> list = new ArrayList<com.google.android.gms.ads.formats.NativeAd.Image>();
            list.add(new BitmapImage(this.nativeAd.getCreativeBitmap(),this.nativeAd.getCreativeUrl()));

            setImages(list);

            // AdMob calls handleClick and recordImpression only when the adapter overrides them.
            setOverrideClickHandling(true);
            setOverrideImpressionRecording(true);
        }


        @Override
        public void handleClick(View view) {
            // The view is ignored; the click is sent with the SDK's stored context.
            nativeAd.sendClick(sdk.getContext());
        }

        @Override
        public void recordImpression() {
            // Forwards AdMob's impression signal to the SDK ad.
            nativeAd.sendImpression();
        }

    }

    class BitmapImage extends com.google.android.gms.ads.formats.NativeAd.Image {

        private Drawable drawable;
        private Uri uri;

        public BitmapImage(Bitmap bitmap, String url) {
            // The bitmap is wrapped with the SDK context's resources, so sdk must already be set
            // when an image is built.
            drawable = new BitmapDrawable(sdk.getContext().getResources(), bitmap);
            uri = Uri.parse(url);
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        @Override
        public double getScale() {
            // Every image reports a fixed scale of 1.
            return 1D;
        }

        @Override
        public Uri getUri() {
            return uri;
        }
    }

}

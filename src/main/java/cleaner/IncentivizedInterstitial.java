/*
 * Public entry point for rewarded ads that forwards preload, readiness checks and showing to an
 * IncentivizedAdController built at construction time. The zone id may be null, as create(sdk)
 * passes, but a null sdk is rejected before any controller exists.
 */
package cleaner;

import android.content.Context;
import android.util.Log;

/**
 * 激励广告对象，通过Delegate和SDK交互
 */
public class IncentivizedInterstitial{
    private final IncentivizedAdController delegate;
    public static IncentivizedInterstitial create(AdSdk sdk) {
        return create(null, sdk);
    }

    public IncentivizedInterstitial(String zoneId, AdSdk sdk) {
        if (sdk == null) {
            throw new IllegalArgumentException("No sdk specified");
        }

        // createDelegate is overridable and runs from the constructor, so an override executes
        // before the subclass's own field initializers.
        delegate = createDelegate(zoneId, sdk);
    }

    public static IncentivizedInterstitial create(String zoneId, AdSdk sdk) {
        return new IncentivizedInterstitial(zoneId, sdk);
    }

    @Deprecated
    public void showAd(final Context context, final String rewardValidationUrl, final VideoViewStateListener videoViewStateListener, final VideoClickListener videoClickListener,
            final VideoPlaybackListener videoPlaybackListener, final AdDisplayListener adDisplayListener)
    {
        // Passes null as the controller's first argument; everything else is forwarded unchanged.
        delegate.show(null, context, rewardValidationUrl, videoViewStateListener, videoClickListener, videoPlaybackListener, adDisplayListener);
    }

    /**
     * Preloads an ad.
     */
    public void preload(final AdLoadListener adLoadListener)
    {
        if (adLoadListener == null)
        {
            Log.i("AppLovinIncentivizedInterstitial", "AppLovinAdLoadListener was null when preloading incentivized interstitials; using a listener is highly recommended.");
        }

        // A null listener only triggers the log message above; the preload still goes ahead.
        delegate.preload(adLoadListener);
    }

    /**
     * @return {@code true} if an ad is ready to show.
     */
    public boolean isReady()
    {
        return delegate.isAdReady();
    }

    /**
     * Creates the delegate that loads and shows the ads.
     */
    protected IncentivizedAdController createDelegate(final String zoneId, final AdSdk sdk)
    {
        return new IncentivizedAdController(zoneId, sdk);
    }
}

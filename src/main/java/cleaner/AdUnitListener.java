/*
 * Callbacks an AdUnit uses to report load, failure with reason and detail, display, click and
 * close.
 */
package cleaner;

public interface AdUnitListener {
    void onAdLoaded(AdUnit adUnit);

    void onAdFailed(AdUnit adUnit, int reason, String detail);

    void onAdShown(AdUnit adUnit);

    void onAdClicked(AdUnit adUnit);

    void onAdClosed(AdUnit adUnit);
}

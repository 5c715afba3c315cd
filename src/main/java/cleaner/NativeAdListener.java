/*
 * Callbacks for NativeAdUnit load, warnings, display and clicks; errors carry unit id, class name,
 * code and message.
 */
package cleaner;

public interface NativeAdListener {
    void onAdLoaded(NativeAdUnit nad);

    void onAdWarning(NativeAdUnit nad, String warning);

    void onAdError(String adunitId, String clsName, int code, String message);

    void onAdShown(NativeAdUnit nad);

    void onAdClicked(NativeAdUnit nad);
}

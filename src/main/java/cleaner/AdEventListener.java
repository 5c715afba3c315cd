/*
 * Callback contract for an AdTarget's load, failure with code and message, and display.
 */
package cleaner;

public interface AdEventListener {
    void onAdLoaded(AdTarget ad);

    void onAdFailed(AdTarget ad, int errorCode, String errorMessage);

    void onAdShown(AdTarget ad);
}

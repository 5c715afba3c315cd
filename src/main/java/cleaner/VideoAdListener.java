/*
 * Callbacks for an AdAdapter: load, failure with code and message, text messages, impressions and
 * clicks.
 */
package cleaner;

public interface VideoAdListener {
    public void onAdLoaded(AdAdapter adapter);

    public void onAdFailed(AdAdapter adapter, int error, String message);

    public void onAdMessage(AdAdapter adapter, String msg);

    public void onAdImpression(AdAdapter adapter);

    public void onAdClicked(AdAdapter adapter);
}

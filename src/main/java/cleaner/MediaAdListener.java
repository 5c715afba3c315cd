/*
 * Callbacks for an AdAdapterBase covering load, failure with code and message, display, click,
 * close, and playback completion or skip.
 */
package cleaner;

public interface MediaAdListener {
    public void onAdLoaded(AdAdapterBase adapterBase);

    public void onAdFailed(AdAdapterBase adapterBase, int error, String message);

    public void onAdShown(AdAdapterBase adapterBase);

    public void onAdClicked(AdAdapterBase adapterBase);

    public void onAdClosed(AdAdapterBase adapterBase);

    public void onAdCompleted(AdAdapterBase adapterBase);

    public void onAdSkipped(AdAdapterBase adapterBase);
}

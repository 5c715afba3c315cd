/*
 * An ad unit with no SDK behind it. load() sets the base status and reports success at once to the
 * listener from setAdEventListener, so that listener must be set before load().
 */
package cleaner;

public class DirectAd extends AdUnit {
    private String placementId;

    private AdUnitListener listener;

    private String label;

    final String reasonKey;
    final String homeKey;

    public DirectAd(String adUnitId, String label) {
        this.reasonKey = "reason";
        this.homeKey = "homekey";
        this.placementId = adUnitId;
        this.label = label;
    }

    @Override
    public String getAdUnitId() {
        return placementId;
    }

    @Override
    public String getName() {
        return "direct";
    }

    @Override
    public void load() throws AdException {
        super.load();

        if (listener != null) {
            // Reported synchronously, from inside load() itself.
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void destroy() throws AdException {
    }

    @Override
    public void setAdEventListener(AdUnitListener listener) {
        this.listener = listener;
    }
}

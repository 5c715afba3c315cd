/*
 * Callbacks a WaterfallGroup sends: per-unit failures by id and name, a fill, exhaustion, display,
 * click and close.
 */
package cleaner;

public interface WaterfallListener {
    void onExhausted(WaterfallGroup group);

    void onAdFailed(String adUnitId, String className, int reason, String detail);

    void onLoaded(WaterfallGroup group);

    void onShown(WaterfallGroup group);

    void onClicked(WaterfallGroup group);

    void onClosed(WaterfallGroup group);
}

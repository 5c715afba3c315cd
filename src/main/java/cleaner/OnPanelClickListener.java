/*
 * Callback that HomeScanPanel invokes on each tap of its scan button.
 */
package cleaner;

/**
 * Click on the home panel's scan button.
 */
public interface OnPanelClickListener {
    void onPanelClick();
}

package cleaner;

import android.view.View;

/**
 * Consumes all long click events on the ad web view.
 */
class WebViewLongClickListener implements View.OnLongClickListener {
    final AdWebView webView;

    WebViewLongClickListener(AdWebView adWebView) {
        this.webView = adWebView;
    }

    @Override
    public boolean onLongClick(View v) {
        this.webView.logger.log("AdWebView", "Received a LongClick event.");
        // Returning true marks the long click as handled, so the view runs no default long-press
        // action.
        return true;
    }

}

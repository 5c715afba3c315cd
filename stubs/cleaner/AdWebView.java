// Stand-in for AppLovin's ad web view (the app's copies call it AdWebView): a WebView with the SDK's logger.
package cleaner;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {

    final AdSdk.Logger logger;

    public AdWebView(Context context, AdSdk sdk) {
        super(context);
        logger = sdk.getLogger();
    }
}

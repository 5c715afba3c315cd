/*
 * Builds a market: scheme intent for this package's store page.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents for the app store.
 */
public class MarketUtils {

    /**
     * The store page of this app; starting it throws when no store app is installed.
     */
    public static Intent getMarketIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets the intent be started from a context that is not an activity, such as a
        // service or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

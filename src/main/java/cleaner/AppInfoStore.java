/*
 * Configures MobConfig with a product id and a token from string resources, and reads the channel
 * from AdManager each time it is asked.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

/**
 * The app's MobConfig: the product, channel and locale it reports with each request.
 */
public class AppInfoStore extends MobConfig {

    public AppInfoStore() {
        // The product id and token of the app's servers are settings.
        AMApplication app = AMApplication.getInstance();
        setProductId(app.getString(R.string.app_product_id));
        setToken(app.getString(R.string.app_server_token));
    }

    /**
     * The install channel, sent as "chl"; it follows the channel the install attribution sets.
     */
    @Override
    public String getChannel() {
        // Read on each call, so a later AdManager.setChannel changes what is reported without
        // rebuilding this object.
        return AdManager.getInstance().getChannel();
    }
}

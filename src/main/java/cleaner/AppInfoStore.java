package cleaner;

import com.hm.base.android.mob.AMApplication;

/**
 * The app's MobConfig: the product, channel and locale it reports with each request.
 */
public class AppInfoStore extends MobConfig {

    public AppInfoStore() {
        // The product id and token of the app's servers are settings.
        AMApplication app = AMApplication.getInstance();
        setEncryptParam(app.getString(R.string.app_product_id));
        setDeviceParam(app.getString(R.string.app_server_token));
    }

    /**
     * The install channel, sent as "chl"; it follows the channel the install attribution sets.
     */
    @Override
    public String getSecretKey() {
        return AdManager.getInstance().getChannel();
    }

    public void setLanguage(String language) {
        setTokenParam(language);
    }

    public void setCountry(String country) {
        setChannelId(country);
    }

    public void setLocale(String locale) {
        setChannelName(locale);
    }
}

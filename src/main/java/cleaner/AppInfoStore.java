package cleaner;

/**
 * The app's MobConfig: the locale it reports with each request.
 */
public class AppInfoStore extends MobConfig {

    public AppInfoStore() {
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

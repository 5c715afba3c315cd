/*
 * Mutable holder of app-level settings: channel, product id, token, language, country and locale
 * fields, a debug flag and an enabled flag. ApiRequest reads debugEnabled and productId to set
 * query parameters, and UpdateRequest reads token, enabled and productId to build its single
 * header.
 */
package cleaner;

public class MobConfig
{
    private String rootPathName;
    private int powerConnectionStatus;
    private int screenStatus;
    private String applicationVersion;
    private long lastUpdateTime;
    private String channel;
    private String sessionParam;
    /**
     * productId has two uses: it is the id query value in debug mode and the header name under
     * which UpdateRequest writes its data.
     */
    private String productId;
    /**
     * UpdateRequest uses the token as the key for header encryption and as an input to the signed
     * JSON; a null token is passed on as it is.
     */
    private String token;
    private String originChannel;
    private String language;
    private String country;
    private String locale;
    private String project;
    /**
     * When true, executeWithRetry replaces each request's query parameters with its debug set.
     */
    private boolean debugEnabled = false;

    /**
     * Defaults to true and has no setter in this class, so UpdateRequest signs the header whenever
     * a MobConfig exists.
     */
    private boolean enabled = true;
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }
    
    public void setDebugEnabled(final boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
    
    public String getChannel() {
        return this.channel;
    }
    
    public String getSessionParam() {
        return this.sessionParam;
    }
    
    public String getProductId() {
        return this.productId;
    }
    
    public void setProductId(final String productId) {
        this.productId = productId;
    }
    
    public String getToken() {
        return this.token;
    }
    
    public void setToken(final String token) {
        this.token = token;
    }
    
    public String getOriginChannel() {
        return this.originChannel;
    }
    
    public String getLanguage() {
        return this.language;
    }
    
    public void setLanguage(final String language) {
        this.language = language;
    }
    
    public String getCountry() {
        return this.country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }
    
    public String getLocale() {
        return this.locale;
    }

    public void setLocale(final String locale) {
        this.locale = locale;
    }
    
    public String getProject() {
        return this.project;
    }
    
    @Override
    public String toString() {
        // Only four fields are printed. channel, project and the parameter names never appear in
        // this output.
        return "MobConfig{rootPathName='" + this.rootPathName + '\'' + ", powerConnectionStatus=" + this.powerConnectionStatus + ", screenStatus=" + this.screenStatus + ", applicationVersion=" + this.applicationVersion + '}';
    }
    
    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }
}

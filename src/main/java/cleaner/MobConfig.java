package cleaner;

/**
 * Most fields have getters but no setters here, so only code in this class can change them.
 */
public class MobConfig
{
    private String rootPathName;
    private int powerConnectionStatus;
    private int screenStatus;
    private String applicationVersion;
    private long lastUpdateTime;
    private String secretKey;
    private String sessionParam;
    private String encryptParam;
    private String deviceParam;
    private String signParam;
    private String tokenParam;
    private String channelId;
    private String channelName;
    private String rootKey;
    private boolean debugEnabled = false;

    /**
     * Nothing in this class assigns enabled after initialisation, so isEnabled returns true.
     */
    private boolean enabled = true;
    
    public boolean isEnabled() {
        return this.enabled;
    }
    
    /**
     * When true, ApiRequest.executeWithRetry replaces the query map with "id" and "st".
     */
    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }
    
    public void setDebugEnabled(final boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }
    
    public String getSecretKey() {
        return this.secretKey;
    }
    
    public String getSessionParam() {
        return this.sessionParam;
    }
    
    /**
     * This value is used as a header name by UpdateRequest and as the "id" query value in debug
     * mode.
     */
    public String getEncryptParam() {
        return this.encryptParam;
    }
    
    public void setEncryptParam(final String encryptParam) {
        this.encryptParam = encryptParam;
    }
    
    public String getDeviceParam() {
        return this.deviceParam;
    }
    
    public void setDeviceParam(final String deviceParam) {
        this.deviceParam = deviceParam;
    }
    
    public String getSignParam() {
        return this.signParam;
    }
    
    public String getTokenParam() {
        return this.tokenParam;
    }
    
    public void setTokenParam(final String tokenParam) {
        this.tokenParam = tokenParam;
    }
    
    public String getChannelId() {
        return this.channelId;
    }

    public void setChannelId(final String channelId) {
        this.channelId = channelId;
    }
    
    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelName(final String channelName) {
        this.channelName = channelName;
    }
    
    public String getRootKey() {
        return this.rootKey;
    }
    
    @Override
    public String toString() {
        // Only four fields are printed. secretKey, rootKey and the parameter names never appear in
        // this output.
        return "MobConfig{rootPathName='" + this.rootPathName + '\'' + ", powerConnectionStatus=" + this.powerConnectionStatus + ", screenStatus=" + this.screenStatus + ", applicationVersion=" + this.applicationVersion + '}';
    }
    
    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }
}

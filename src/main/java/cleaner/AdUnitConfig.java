/*
 * Holds per-network settings for one ad unit in four maps and resolves them into current values.
 * Callers fill the maps with the put methods, then call loadSettings with a network name; each
 * value comes from that network, else from the "organic" entry, else from a built-in default.
 * Until loadSettings runs, enabled, timeout, retryCount and scale keep Java defaults (false, 0, 0,
 * 0.0). Subclasses supply their ad sources through getAds.
 */
package cleaner;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 广告类型Config基类
 */

public abstract class AdUnitConfig implements Item{
    /**
     * Protected so subclasses can read it; SwipeAdUnit and WeatherAdUnit put it, as a string, into
     * their AdException.
     */
    protected long lifetime;
    private int timeout;
    private boolean enabled;
    private int retryCount;
    private float scale;
    private int mode;
    private int position;
    private float weight;
    private int limit;
    private String allowedTypes;
    HashMap<String, Boolean> enabledByNetwork;
    HashMap<String, Integer> timeoutByNetwork;
    HashMap<String, Integer> retryByNetwork;
    HashMap<String, Float> scaleByNetwork;

    public AdUnitConfig(long lifetime) {
        this.lifetime = lifetime;
        enabledByNetwork = new HashMap();
        timeoutByNetwork = new HashMap();
        retryByNetwork = new HashMap();
        scaleByNetwork = new HashMap();
        this.mode = 1;
        this.allowedTypes = "image|button|title|icon";
        this.limit = 100;
        // position starts at -1 and weight at 0 until set through the Item overrides below.
        this.position = -1;
        this.weight = 0.0F;
    }

    public void loadSettings(String network) {
        // A null or empty network becomes "organic", so the first branch of each lookup below
        // reads the organic entry.
        if(TextUtils.isEmpty(network)){
            network = "organic";
        }
        if(this.enabledByNetwork.containsKey(network)){
            this.enabled = this.enabledByNetwork.get(network).booleanValue();
        }else if(this.enabledByNetwork.containsKey("organic")){
            this.enabled = this.enabledByNetwork.get("organic").booleanValue();
        }else{
            // Defaults when neither key exists: enabled true, timeout 24, retryCount 1, scale 6.0.
            this.enabled = true;
        }
        // Example: after only putTimeout("organic", 12), loadSettings("abc") finds no "abc" key
        // and takes 12 from organic; with no timeout entries at all it falls back to 24.
        if(this.timeoutByNetwork.containsKey(network)){
            this.timeout = this.timeoutByNetwork.get(network).intValue();
        }else if(this.timeoutByNetwork.containsKey("organic")){
            this.timeout = this.timeoutByNetwork.get("organic").intValue();
        }else{
            this.timeout = 24;
        }
        if(this.retryByNetwork.containsKey(network)){
            this.retryCount = this.retryByNetwork.get(network).intValue();
        }else if(this.retryByNetwork.containsKey("organic")){
            this.retryCount = this.retryByNetwork.get("organic").intValue();
        }else{
            this.retryCount = 1;
        }
        if(this.scaleByNetwork.containsKey(network)){
            this.scale = this.scaleByNetwork.get(network).floatValue();
        }else if(this.scaleByNetwork.containsKey("organic")){
            this.scale = this.scaleByNetwork.get("organic").floatValue();
        }else{
            this.scale = 6.0F;
        }
    }

    public void putEnabled(String network, boolean enabled) {
        // Putting a key again replaces the earlier value; the change takes effect only at the next
        // loadSettings call.
        this.enabledByNetwork.put(network, Boolean.valueOf(enabled));
    }

    public void putTimeout(String network, int timeoutInHours) {
        this.timeoutByNetwork.put(network, Integer.valueOf(timeoutInHours));
    }

    public void putRetry(String network, int retryCount) {
        this.retryByNetwork.put(network, Integer.valueOf(retryCount));
    }

    public void putScale(String network, float scale) {
        this.scaleByNetwork.put(network, Float.valueOf(scale));
    }

    @Override
    public void setPosition(int pos) {
        this.position = pos;
    }

    public abstract List<AdSource> getAds();

    public boolean isEnabled(){
        return this.enabled;
    }

    public int getTimeout(){
        return this.timeout;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public float getScale() {
        return this.scale;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return this.limit;
    }

    public String getAllowedTypes() {
        return this.allowedTypes;
    }

    public void setAllowedTypes(String allowedTypes) {
        this.allowedTypes = allowedTypes;
    }

    public long getLifetime() {
        return lifetime;
    }
}

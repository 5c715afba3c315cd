/*
 * Serializable holder of app and device properties: version, screen, ABI, model, hardware and SIM
 * identifiers, brand, carrier and time-zone offset. ApiRequest.buildHeaders reads it to describe
 * the client in request headers, and ConfigProvider reads it for the version code.
 */
package cleaner;

import java.io.Serializable;

public class DeviceConfig implements Serializable
{
    private String version;
    /**
     * Integer build number. buildHeaders sends it as clientvcode and ConfigProvider as the
     * versioncode query value, both through String.valueOf, so a field that was never set goes out
     * as 0.
     */
    private int versionCode;
    private String firmware;
    private String sdkVersion;
    /**
     * resolution and density are kept as strings and sent as header values exactly as stored.
     */
    private String resolution;
    private String abi;
    private String density;
    private String model;
    /**
     * imei, simId and mac may be null; buildHeaders puts an empty string in their place inside
     * clientsinformation.
     */
    private String imei;
    private String simId;
    private String mac;
    /**
     * A primitive long, so it reads 0 until it is assigned.
     */
    private long userUuid;
    private String userId;
    /**
     * isEmulator is a primitive and defaults to false, while isMiuiSystem is a boxed Boolean, so
     * it stays null until set and toString prints null for it.
     */
    private boolean isEmulator;
    private Boolean isMiuiSystem;
    private String googleAdvertId;
    private String androidId;
    /**
     * An int with no unit enforced in this class; it is 0 when never set.
     */
    private int timeZoneOffset;
    private String brand;
    private String carrier;
    
    public String getVersion() {
        return this.version;
    }
    
    public void setVersion(final String version) {
        this.version = version;
    }
    
    public int getVersionCode() {
        return this.versionCode;
    }
    
    public void setVersionCode(final int versionCode) {
        this.versionCode = versionCode;
    }
    
    public String getFirmware() {
        return this.firmware;
    }
    
    public void setFirmware(final String firmware) {
        this.firmware = firmware;
    }
    
    public String getSdkVersion() {
        return this.sdkVersion;
    }
    
    public void setSdkVersion(final String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
    
    public String getResolution() {
        return this.resolution;
    }
    
    public void setResolution(final String resolution) {
        this.resolution = resolution;
    }
    
    public String getAbi() {
        return this.abi;
    }
    
    public void setAbi(final String abi) {
        this.abi = abi;
    }
    
    public String getDensity() {
        return this.density;
    }
    
    public void setDensity(final String density) {
        this.density = density;
    }
    
    public String getModel() {
        return this.model;
    }
    
    public void setModel(final String model) {
        this.model = model;
    }
    
    public String getImei() {
        return this.imei;
    }
    
    public void setImei(final String imei) {
        this.imei = imei;
    }
    
    public String getSimId() {
        return this.simId;
    }
    
    public void setSimId(final String simId) {
        this.simId = simId;
    }
    
    public String getMac() {
        return this.mac;
    }
    
    public void setMac(final String mac) {
        this.mac = mac;
    }
    
    public String getGoogleAdvertId() {
        return this.googleAdvertId;
    }
    
    public void setAndroidId(final String androidId) {
        this.androidId = androidId;
    }
    
    public String getAndroidId() {
        return this.androidId;
    }
    
    public void setCarrier(final String carrier) {
        this.carrier = carrier;
    }
    
    public int getTimeZoneOffset() {
        return this.timeZoneOffset;
    }
    
    public void setTimeZoneOffset(final int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }
    
    public String getCarrier() {
        return this.carrier;
    }
    
    public String getBrand() {
        return this.brand;
    }
    
    public void setBrand(final String brand) {
        this.brand = brand;
    }
    
    @Override
    public String toString() {
        // Joins every field, the device identifiers included, so any log of this string carries
        // them; null fields print as the text null.
        return "DeviceConfig{version='" + this.version + '\'' + ", versionCode=" + this.versionCode + ", firmware='" + this.firmware + '\'' + ", sdkVersion='" + this.sdkVersion + '\'' + ", resolution='" + this.resolution + '\'' + ", abi='" + this.abi + '\'' + ", density='" + this.density + '\'' + ", model='" + this.model + '\'' + ", imei='" + this.imei + '\'' + ", simId='" + this.simId + '\'' + ", mac='" + this.mac + '\'' + ", userUuid=" + this.userUuid + ", userId='" + this.userId + '\'' + ", isEmulator=" + this.isEmulator + ", isMiuiSystem=" + this.isMiuiSystem + ", googleAdvertId='" + this.googleAdvertId + '\'' + ", androidId='" + this.androidId + '\'' + ", timeZoneOffset=" + this.timeZoneOffset + ", brand='" + this.brand + '\'' + ", carrier='" + this.carrier + '\'' + '}';
    }
}

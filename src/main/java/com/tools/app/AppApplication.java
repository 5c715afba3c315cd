/*
 * Application subclass that hands the framework base class its module config, task mark store, mob
 * config and module provider, all taken from the one AppComponent built in createModuleProvider.
 * The getters all dereference that component, so they need createModuleProvider to have run first.
 * Startup runs onInitialize (tracker, base init, AppsFlyer, lifecycle registration), then
 * onInitDeviceParams fills the device config, and onPostInit fills locale data and resends any
 * stored referrer. handleMessage records EventData payloads, stores and submits install referrers,
 * reports ad-manager user state and starts activities. A consumed message is marked by setting
 * arg1 to msg_mob_message_end.
 */
package com.tools.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cleaner.ModuleBase;
import cleaner.AdToolsModuleProvider;
import cleaner.DeviceConfig;
import cleaner.MobConfig;
import cleaner.ApiException;
import cleaner.TaskMarkStoreBase;
import cleaner.DeviceInfoUtil;
import cleaner.PermissionUtil;
import cleaner.AdEntrance;
import cleaner.EventData;
import cleaner.PackageInfoUtil;
import cleaner.LocaleConstants;
import cleaner.SmartMonitor;
import cleaner.AppComponent;
import cleaner.EventTracker;
import cleaner.Prefs;
import cleaner.ConfigStore;
import cleaner.ReferrerSender;
import cleaner.TaskMarkFactory;
import cleaner.AppInfoStore;
import cleaner.SwipeGuideView;
import cleaner.WeatherGuideView;
import cleaner.ValueHelper;
import cleaner.AppInfo;
import cleaner.AdManager;
import cleaner.ReInstallInfo;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.task.mark.ATaskMark;
import com.thinkingabout.memoryclean.R;
import com.tools.app.task.mark.SubmitReferrerTaskMark;
import com.tools.app.ui.activity.AppOuterActivity;
import com.tools.app.ui.activity.AutoCleanActivity;
import com.tools.app.ui.activity.SmartMonitorActivity;
import com.tools.cleanmaster.CleanApplication;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppApplication extends CleanApplication {

    /**
     * Assigned only in createModuleProvider; every store getter below goes through it and throws
     * NullPointerException if called before then.
     */
    private AppComponent component;

    /**
     * Created in initTracker; records events as category, action and label, with an optional
     * numeric value.
     */
    private EventTracker tracker;

    @Override
    public ModuleBase getModuleConfig() {
        return getConfig();
    }

    @Override
    public TaskMarkStoreBase getTaskMarkStore() {
        return getTaskMarkFactory();
    }

    @Override
    public MobConfig getMobConfig() {
        return getAppInfo();
    }

    @Override
    public AdToolsModuleProvider getModuleProvider() {
        return getComponent();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, so classes in secondary
        // dex files can load before later startup code uses them.
        MultiDex.install(this);
    }

    @Override
    public AdToolsModuleProvider createModuleProvider() {
        // Kept in a field so getComponent returns the same instance the base class receives.
        component = new AppComponent(this);
        return component;
    }

    @Override
    public void onInitialize() throws Exception {
        // handleMessage, recordEvent and the AppsFlyer listener all call tracker, so it is
        // assigned before the modules are built.
        initTracker();
        super.onInitialize();
        // initAppsFlyer catches its own exceptions, so a failure there does not stop initModules
        // from running.
        initAppsFlyer();
        initModules();
    }

    private void initTracker() {
        tracker = new EventTracker();
        tracker.init(this);
    }

    @Override
    public void onTaskFinished(ATaskMark mark, ApiException ex, Object result) {
        // Only referrer submissions are handled. Status 0 clears the stored referrer, so
        // onPostInit no longer resends it; any other status leaves it in place for the next
        // onPostInit.
        if (mark instanceof SubmitReferrerTaskMark) {
            if (mark.getTaskStatus() == 0) {
                getPrefs().setReferrer("");
            } else {
                mark.getTaskStatus();
            }
        }
    }

    protected AppComponent getComponent() {
        return component;
    }

    public Prefs getPrefs() {
        return getComponent().getPrefs();
    }

    public ConfigStore getConfig() {
        return getComponent().getConfigStore();
    }

    public ReferrerSender getReferrerSender() {
        return getComponent().getReferrerSender();
    }

    public TaskMarkFactory getTaskMarkFactory() {
        return getComponent().getTaskMarkFactory();
    }

    public AppInfoStore getAppInfo() {
        return getComponent().getAppInfoStore();
    }


    @Override
    public void onInitDeviceParams() throws Exception {
        // Exceptions from fillDeviceParams, such as a failed package lookup or encoding, propagate
        // to the caller and skip initDebugTools.
        fillDeviceParams(getDeviceConfig());
        initDebugTools();
    }

    @Override
    public void onPostInit() throws Exception {
        fillLocaleInfo(getAppInfo());
        String referrer = getPrefs().getReferrer();
        if (getPrefs().isDebugEnabled()) {
            Log.i("referrer", referrer);
        }
        // A referrer still in prefs means no submission has finished with status 0, so it is sent
        // again with its original receive time.
        if (!TextUtils.isEmpty(referrer)) {
            long time = getPrefs().getReferrerTime();
            SubmitReferrerTaskMark mark = getTaskMarkFactory().createSubmitReferrerMark();
            getReferrerSender().send(this, mark, referrer, time);
        }
    }

    /**
     * Records an EventData payload, passing the value only when it is zero or more. It returns
     * true, which ends handleMessage, only for msg_ad_ga_record; EventData on other ids is
     * recorded and then still goes through the switch.
     */
    private boolean recordEvent(Message message) {
        if (message.obj != null && message.obj instanceof EventData) {
            EventData data = (EventData) message.obj;
            if (data.getValue() >= 0) {
                tracker.record(data.getCategory(), data.getAction(), data.getLabel(), data.getValue());
            } else {
                tracker.record(data.getCategory(), data.getAction(), data.getLabel());
            }
            if (message.what == R.id.msg_ad_ga_record) {
                message.arg1 = R.id.msg_mob_message_end;
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleUiMessage(Message msg) {

    }

    @Override
    public void handleMessage(Message message) {
        // The base class sees every message first; events and this class's own ids are handled
        // afterwards.
        super.handleMessage(message);

        if (recordEvent(message)) {
            return;
        }

        // Cases that set arg1 to msg_mob_message_end mark the message consumed; the smart-monitor,
        // need-activity, develop-mode and guide cases leave arg1 unchanged.
        switch (message.what) {
            case R.id.msg_receive_reinstall_check_info:
                reportReinstallCheckInfo();
                message.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_receive_true_user_info:
                reportTrueUserInfo();
                message.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_receive_referrer_url:
                // obj must be a String for this id; any other type throws ClassCastException.
                String referrer = (String) message.obj;
                tracker.record("data", "referrer", referrer);
                long referrerTime = System.currentTimeMillis();
                // The referrer is stored with its receive time so that it can be resent with the
                // same time if the submission does not complete.
                getPrefs().setReferrer(referrer);
                getPrefs().setReferrerUrl(referrer);
                getPrefs().setReferrerTime(referrerTime);

                tracker.record("data", "new_install", "53fiu8kn");

                // Without READ_PHONE_STATE the referrer is only stored; it is sent later by
                // onPostInit or msg_app_submit_referrer.
                if (PermissionUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                    SubmitReferrerTaskMark mark = getTaskMarkFactory().createSubmitReferrerMark();
                    getReferrerSender().send(this, mark, referrer, referrerTime);
                }

                // Refreshes the ad policy, passing true unless ads are disabled.
                getAdCenter().getPolicy().refresh(!getAdCenter().isDisabled());

                message.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_ad_smart_monitor_app_info:
                AppInfo appInfo = (AppInfo) message.obj;
                getSmartMonitor().handleAppInfo(appInfo);
                // getPath() is compared with the package broadcast actions; only an added or
                // removed package triggers an ad entrance, and other values only reach the smart
                // monitor.
                if (Intent.ACTION_PACKAGE_ADDED.equals(appInfo.getPath())) {
                    getAdCenter().getEntranceManager().trigger(AdEntrance.APP_INSTALL);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(appInfo.getPath())) {
                    getAdCenter().getEntranceManager().trigger(AdEntrance.APP_UNINSTALL);
                }
                break;
            case R.id.msg_ad_need_activity:
                Intent intent = new Intent(this, AppOuterActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.msg_ad_app_scene_loaded: {
                Intent monitorIntent = new Intent(this, SmartMonitorActivity.class);
                monitorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // arg2 carries the ad type and obj the entrance type, which must be a String.
                monitorIntent.putExtra("ad_type", message.arg2);
                monitorIntent.putExtra("entrance_type", (String) message.obj);
                startActivity(monitorIntent);
                message.arg1 = R.id.msg_mob_message_end;
                break;
            }
            case R.id.msg_ad_auto_clean_scene_loaded: {
                Intent autoCleanIntent = new Intent(this, AutoCleanActivity.class);
                autoCleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(autoCleanIntent);
                message.arg1 = R.id.msg_mob_message_end;
                break;
            }
            case R.id.msg_app_submit_referrer:
                // Submits only when a referrer is still pending; an empty value means there is
                // nothing to send.
                if (!getPrefs().getReferrer().isEmpty()) {
                    SubmitReferrerTaskMark mark = getTaskMarkFactory().createSubmitReferrerMark();
                    getReferrerSender().send(this, mark, getPrefs().getReferrer(), getPrefs().getReferrerTime());
                }
                message.arg1 = R.id.msg_mob_message_end;
                break;
            case R.id.msg_cleaner_develop_mode_enable:
                // Turns on the flag that gates referrer and AppsFlyer logging and, on the next
                // onInitDeviceParams, AdManager.start.
                getPrefs().setDebugEnabled(true);
                break;
            case R.id.msg_swipe_guide_show:
                new SwipeGuideView(this).show();
                break;
            case R.id.msg_weather_guide_show:
                new WeatherGuideView(this).show();
                break;
        }
    }

    private void reportTrueUserInfo() {
        AdToolsModule module = (AdToolsModule) getModule("adtools_module");
        // The cast assumes the module registered as adtools_module is an AdToolsModule; info is
        // recorded only while it is enabled and the true-user state is not yet reported.
        if (module.getConfig().isEnabled() && !AdManager.getInstance().getTrueUserState().isReported()) {
            String info = AdManager.getInstance().getTrueUserInfo();
            tracker.record("user", "trueUserInfo", info);
        }
    }

    private void reportReinstallCheckInfo() {
        ReInstallInfo info = AdManager.getInstance().getReInstallInfo();
        // Recorded only when the ad manager reports the reinstall info as available.
        if (info.isAvailable()) {
            tracker.record("user", "reinstall_check_info", info.getInfo());
        }
    }

    @Override
    public int getModulesXml() {
        return R.xml.modules;
    }

    @Override
    public int getServicesXml() {
        return R.xml.services;
    }

    @Override
    public String getDefaultChannel() {
        return null;
    }

    public SmartMonitor getSmartMonitor() {
        return getComponent().getSmartMonitor();
    }

    private void initAppsFlyer() {
        try {
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> map) {
                    // The map's toString form is both logged and stored as the install data.
                    String data = map.toString();
                    if (getPrefs().isDebugEnabled()) {
                        Log.i("af_install", data);
                    }

                    try {
                        // Boolean.valueOf gives false for a missing key or any text other than
                        // "true" in any case, so only first launches are recorded; if reading the
                        // map throws, the event is recorded anyway.
                        boolean first = Boolean.valueOf(map.get("is_first_launch"));
                        if (first) {
                            tracker.record("data", "af_install", data);
                        }
                    } catch (Exception e) {
                        tracker.record("data", "af_install", data);
                    }


                    String channel = AdManager.getInstance().getChannel();
                    // A channel with any other value is kept; only organic or other is replaced
                    // from the campaign.
                    if (channel.equals("organic") || channel.equals("other")) {
                        if (map.containsKey("campaign")) {
                            // the channel follows the prefix in the campaign name, up to the next "_"
                            String campaign = map.get("campaign");
                            int index = campaign.indexOf("53fiu8kn_");
                            if (index >= 0) {
                                // Example: for a campaign of the prefix followed by "abc_v2", the
                                // rest is "abc_v2", "_" sits at 3, and the channel becomes "abc";
                                // with no "_", or one at position 0, the whole rest is kept.
                                channel = campaign.substring(index + "53fiu8kn_".length());
                                int end = channel.indexOf("_");
                                if (end > 0) {
                                    channel = channel.substring(0, end);
                                }
                                AdManager.getInstance().setChannel(channel);
                                // The policy is refreshed only when a new channel has been set
                                // from the campaign.
                                getAdCenter().getPolicy().refresh(!getAdCenter().isDisabled());
                            }
                        }
                    }
                    // Stored on every conversion callback, whether or not the channel changed.
                    getPrefs().setAfInstallData(data);
                }

                @Override
                public void onInstallConversionFailure(String error) {
                    Log.d("AppsFlyerTest", "error getting conversion data: " + error);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> map) {
                    // Joins key:value pairs with commas and no trailing comma, so entries a=1 and
                    // b=2 give "a:1,b:2" in the map's iteration order.
                    StringBuffer buffer = new StringBuffer();
                    for (Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); iter.hasNext(); ) {
                        Map.Entry<String, String> entry = iter.next();
                        buffer.append(entry.getKey());
                        buffer.append(":");
                        buffer.append(entry.getValue());
                        if (iter.hasNext()) {
                            buffer.append(",");
                        }
                    }
                    getPrefs().setAfAttributes(buffer.toString());
                }

                @Override
                public void onAttributionFailure(String s) {

                }
            };
            // init registers the listener before startTracking begins; exceptions from either are
            // only printed.
            AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
            AppsFlyerLib.getInstance().startTracking(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initModules() {
        PackageInfoUtil.registerLifecycle(this);
    }


    private void initDebugTools() {
        if (getPrefs().isDebugEnabled()) {
            AdManager.getInstance().start();
        }
    }


    @SuppressLint("MissingPermission")
    private void fillDeviceParams(DeviceConfig device) throws Exception {
        Prefs prefs = getPrefs();
        // SIM id and IMEI are filled only with READ_PHONE_STATE; without it those fields are left
        // as they were.
        if (PermissionUtil.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            device.setSimId(telephonyManager.getSubscriberId());

            // The first IMEI read is kept in prefs and reused, so later starts skip getDeviceId
            // while prefs returns a non-null value.
            String deviceId = prefs.getGuarderImei();
            if (deviceId == null) {
                deviceId = telephonyManager.getDeviceId();
                prefs.setGuarderImei(deviceId);
            }
            device.setImei(deviceId);
        }

        // A failed MAC lookup is printed and skipped so the remaining fields are still filled.
        try {
            WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            String localMac = wifi.getConnectionInfo().getMacAddress();
            device.setMac(localMac);
        } catch (Exception e) {
            e.printStackTrace();
        }

        device.setModel(Build.MODEL);
        device.setBrand(Build.BRAND);

        TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // The carrier name is URL-encoded as UTF-8, so "My Tel" becomes "My+Tel".
        device.setCarrier(URLEncoder.encode(telManager.getSimOperatorName(), "UTF-8"));

        PackageInfo pkgInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        // Falls back to version "1.0" and code 1 when no PackageInfo is returned.
        if (pkgInfo != null) {
            device.setVersion(pkgInfo.versionName);
            device.setVersionCode(pkgInfo.versionCode);
        } else {
            device.setVersion("1.0");
            device.setVersionCode(1);
        }
        device.setFirmware(Build.VERSION.RELEASE);
        device.setSdkVersion(Build.VERSION.SDK);

        String cpuAbi = Build.CPU_ABI;
        // A blank primary ABI becomes empty and a blank secondary one is dropped, so "arm64-v8a"
        // with "armeabi-v7a" gives "arm64-v8a|armeabi-v7a", and with no secondary just
        // "arm64-v8a".
        if (cpuAbi == null || cpuAbi.trim().length() == 0) {
            cpuAbi = "";
        }
        String cpuAbi2 = DeviceInfoUtil.getSecondaryAbi();
        if (cpuAbi2 == null || cpuAbi2.trim().length() == 0) {
            cpuAbi2 = null;
        }

        String abiInfo = (cpuAbi2 == null ? cpuAbi : cpuAbi + "|" + cpuAbi2);
        device.setAbi(abiInfo);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Width and height in pixels joined by "*", such as "1080*1920".
        device.setResolution(dm.widthPixels + "*" + dm.heightPixels);

        device.setDensity(String.valueOf(DeviceInfoUtil.getDensity(dm)));
        // Offset in milliseconds at the current moment, so daylight saving is included, such as
        // 3600000 for UTC+1.
        device.setTimeZoneOffset(TimeZone.getDefault().getOffset(System.currentTimeMillis()));

        device.setAndroidId(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private void fillLocaleInfo(AppInfoStore appInfo) {
        // Language and country come from ValueHelper keys while the locale string is built from
        // the configuration, such as "en-US"; the two sources are stored independently.
        Locale locale = getResources().getConfiguration().locale;
        String language = ValueHelper.resolve(LocaleConstants.languageKey);
        String country = ValueHelper.resolve(LocaleConstants.countryKey);
        appInfo.setLanguage(language);
        appInfo.setCountry(country);
        appInfo.setLocale(locale.getLanguage() + "-" + locale.getCountry());
    }
}

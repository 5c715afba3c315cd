// Stand-in for the AppsFlyer SDK: no attribution server; once tracking has started it hands its listener the conversion and attribution data a caller gives it.
package com.appsflyer;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerConversionListener listener;
    private boolean tracking;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Keeps the listener; tracking waits for startTracking.
     */
    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        this.tracking = false;
        return this;
    }

    public synchronized void startTracking(Application application) {
        tracking = true;
    }

    /**
     * Delivers install conversion data, as the attribution server would after the first launch.
     */
    public synchronized void deliverConversionData(Map<String, String> conversionData) {
        // This method is absent from the AppsFlyer SDK, whose conversion data comes from its
        // servers; here callbacks fire only after startTracking.
        if (tracking && listener != null) {
            listener.onInstallConversionDataLoaded(conversionData);
        }
    }

    /**
     * Delivers the attribution of an app open from a deep link.
     */
    public synchronized void deliverAppOpenAttribution(Map<String, String> attributionData) {
        if (tracking && listener != null) {
            listener.onAppOpenAttribution(attributionData);
        }
    }
}

// Stand-in for the DAP weather SDK: init keeps the application and the ad slot id.
package com.daps.weather;

import android.app.Application;

public class DapWeather {
    private static Application application;
    private static int slotId;

    public static void init(Application app, int sid) {
        application = app;
        slotId = sid;
    }
}

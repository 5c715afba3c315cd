// Stand-in for the Swipe SDK manager: enabled once the app has started it, holding the ad slot id it is given.
package com.swipe;

import android.app.Application;

public class SwipeMgr {
    private static SwipeMgr instance;

    private int adSid;

    public static void onAppStart(Application application) {
        if (instance == null) {
            instance = new SwipeMgr();
        }
    }

    public static SwipeMgr getInstance() {
        return instance;
    }

    public boolean isSwipeEnable() {
        return true;
    }

    public void setAdSid(int adSid) {
        this.adSid = adSid;
    }
}

package com.tools.cleanmaster;

import com.hm.base.android.mob.AMApplication;

import cleaner.AppConfig;
import cleaner.ConfigStore;

/**
 * The cleaner's application: its settings, and whether it is on its way out.
 */
public abstract class CleanApplication extends AMApplication {

    private volatile boolean exiting;

    public static CleanApplication getInstance() {
        return (CleanApplication) AMApplication.getInstance();
    }

    @Override
    public void onCreate() {
        AppConfig.init(this);
        super.onCreate();
    }

    public abstract ConfigStore getConfig();

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    public boolean isExiting() {
        return exiting;
    }
}

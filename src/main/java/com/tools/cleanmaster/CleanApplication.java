/*
 * Application base that holds shared state: an exiting flag, a result-pending flag and lazily
 * built auto-clean settings, plus shortcuts into the ad module. getAdController and getAdReporter
 * both go through getAdCenter's ad manager, so every ad service comes from the one registered
 * ADModule.
 */
package com.tools.cleanmaster;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

import cleaner.AdSceneManager;
import cleaner.AdServiceLocator;
import cleaner.AppConfig;
import cleaner.AutoCleanSettings;
import cleaner.ConfigStore;

/**
 * The cleaner's application: its settings, and whether it is on its way out.
 */
public abstract class CleanApplication extends AMApplication {

    /**
     * volatile, so a flag set on one thread is seen by reads on other threads.
     */
    private volatile boolean exiting;

    private final ResultState resultState = new ResultState();

    private AutoCleanSettings autoCleanSettings;

    public static CleanApplication getInstance() {
        // Throws ClassCastException if the base instance is some other AMApplication.
        return (CleanApplication) AMApplication.getInstance();
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so AppConfig is set up before the base class's own start-up
        // code runs.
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

    /**
     * Whether a clean result is waiting to be shown on the home screen.
     */
    public ResultState getResultState() {
        return resultState;
    }

    /**
     * The ad module's services: the scene manager, the result-page ads and the exit policy.
     */
    public AdServiceLocator getAdController() {
        return getAdCenter().getAdManager();
    }

    /**
     * The ad module itself: the ad policy and the entrances outside events trigger.
     */
    public ADModule getAdCenter() {
        return (ADModule) getModule(ADModule.NAME);
    }

    /**
     * Told when the user enters or leaves a place with an ad.
     */
    public AdSceneManager getAdReporter() {
        return getAdController().getSceneManager();
    }

    public synchronized AutoCleanSettings getAutoCleanSettings() {
        // Lazy creation under synchronized, so concurrent first calls still share one instance.
        if (autoCleanSettings == null) {
            autoCleanSettings = new AutoCleanSettings(this);
        }
        return autoCleanSettings;
    }

    public static class ResultState {
        /**
         * volatile for the same cross-thread visibility as exiting.
         */
        private volatile boolean resultPending;

        public boolean isResultPending() {
            return resultPending;
        }

        public void setResultPending(boolean resultPending) {
            this.resultPending = resultPending;
        }
    }
}

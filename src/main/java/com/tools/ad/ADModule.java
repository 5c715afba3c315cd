/*
 * A HandlerModule whose lifecycle brackets the shared AdManager singleton: pre-init builds the
 * AdServiceLocator around this module, init starts AdManager, and release releases it. Getters
 * expose the locator, the AdManager policy and the locator's scene manager.
 */
package com.tools.ad;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;

import cleaner.AdManager;
import cleaner.AdSceneManager;
import cleaner.AdServiceLocator;
import cleaner.HandlerModule;

/**
 * The ad module (res/xml/modules.xml): its services (limiters, scenes, prefs), the ad policy and
 * the entrances that outside events trigger. Starting it reads the ad config.
 */
public class ADModule extends HandlerModule {
    public static final String NAME = "ad_module";

    private AdServiceLocator adManager;

    public ADModule(AMApplication app, String name) {
        super(app, name);
    }

    @Override
    protected void onPreInit() throws Exception {
        // Built in pre-init, so before that getAdManager returns null and getEntranceManager
        // throws NullPointerException.
        adManager = new AdServiceLocator(app, this);
    }

    @Override
    protected void onInit() throws Exception {
        AdManager.getInstance().start();
    }

    @Override
    protected void onPostInit() throws Exception {
    }

    @Override
    public void release() {
        AdManager.getInstance().release();
    }

    @Override
    protected void processMessage(Message message) {
    }

    public AdServiceLocator getAdManager() {
        return adManager;
    }

    /**
     * The per-channel ad settings.
     */
    public AdManager getPolicy() {
        return AdManager.getInstance();
    }

    public boolean isDisabled() {
        // Asks AdManager on every call, so the answer follows its current enabled state.
        return !AdManager.getInstance().isEnabled();
    }

    public AdSceneManager getEntranceManager() {
        return adManager.getSceneManager();
    }
}

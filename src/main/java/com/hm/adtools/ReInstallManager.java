/*
 * Holds the latest ReInstallInfo in memory, starting from an unavailable placeholder, and persists
 * only the done flag.
 */
package com.hm.adtools;

import cleaner.AdToolsPrefs;
import cleaner.ReInstallInfo;

/**
 * Keeps the result of the reinstall check. An available result marks the check done, so it runs
 * once per install.
 */
public class ReInstallManager {
    private final AdToolsPrefs prefs;
    /**
     * Until update is called, getInfo returns this unavailable result rather than null.
     */
    private ReInstallInfo info = new ReInstallInfo(false, null);

    public ReInstallManager(AdToolsPrefs prefs) {
        this.prefs = prefs;
    }

    public void update(ReInstallInfo info) {
        this.info = info;
        if (info.isAvailable()) {
            prefs.setReinstallCheck(true);
        }
    }

    public ReInstallInfo getInfo() {
        return info;
    }
}

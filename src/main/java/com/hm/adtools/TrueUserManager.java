/*
 * Writes each true-user result's text form and a done flag to the ad-tools prefs, and getInfo
 * reads the text back from prefs.
 */
package com.hm.adtools;

import cleaner.AdToolsPrefs;
import cleaner.TrueUserInfo;

/**
 * Keeps the latest true-user info in the ad-tools prefs. The info counts as reported once a check
 * has completed in an earlier run, so the app reports it once per install.
 */
public class TrueUserManager {
    private final AdToolsPrefs prefs;
    private final boolean reported;

    public TrueUserManager(AdToolsPrefs prefs) {
        this.prefs = prefs;
        // Captured once in the constructor, so an update during this run leaves isReported
        // unchanged until the next start.
        this.reported = prefs.isLoadTrueUserCheck();
    }

    public void update(TrueUserInfo info) {
        prefs.setTrueUserInfo(info.toString());
        prefs.setLoadTrueUserCheck(true);
    }

    public boolean isReported() {
        return reported;
    }

    public String getInfo() {
        return prefs.getTrueUserInfo();
    }
}

// Stand-in for AppLovin's ad view controller (obfuscated ck): pause (p) and whether it still plays (e).
package com.applovin.impl.adview;

public class ck {

    private boolean paused;

    public void p() {
        paused = true;
    }

    public boolean e() {
        return !paused;
    }
}

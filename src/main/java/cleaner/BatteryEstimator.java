/*
 * Computes the estimated minutes gained from the system's screen brightness and screen-off timeout
 * settings.
 */
package cleaner;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Estimates the battery time that optimizing would give back, from the screen settings, the
 * screen being the largest drain.
 */
public class BatteryEstimator {

    /**
     * Minutes gained by dimming the screen to its lowest brightness (up to 60 at full brightness)
     * and shortening its timeout to 15 s (3 per minute of timeout above that, up to 30).
     */
    public static long estimateMinutes(ContentResolver resolver) {
        // Missing settings default to brightness 128 and a 30 s timeout, which give 30 + 0
        // minutes.
        int brightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        int timeout = Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        long minutes = 60L * Math.max(0, Math.min(brightness, 255)) / 255;
        // Example: a 10-minute timeout (600000 ms) adds 3 × 585000 / 60000 = 29; a timeout of 15 s
        // or less adds 0.
        minutes += Math.min(30, 3L * Math.max(0, timeout - 15000) / 60000);
        return minutes;
    }
}

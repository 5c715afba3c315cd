/*
 * Records, in the "card_config" preferences, the time of the user's latest tap on rate. A single
 * instance is created lazily and shared through getInstance.
 */
package cleaner;

import android.content.Context;

import com.tools.cleanmaster.CleanApplication;

/**
 * Keeps when the user last went to the store to rate the app.
 */
public class RateManager {
    private static RateManager instance;

    public static synchronized RateManager getInstance() {
        if (instance == null) {
            instance = new RateManager();
        }
        return instance;
    }

    public void onRateClicked() {
        // Each call overwrites the stored wall-clock time, in milliseconds.
        CleanApplication.getInstance().getSharedPreferences("card_config", Context.MODE_PRIVATE)
                .edit().putLong("rate_clicked_time", System.currentTimeMillis()).apply();
    }
}

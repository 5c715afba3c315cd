/*
 * Adds the app's own switches on top of ServerConfig, kept in the private app_config_pref file
 * opened once in the constructor. Feedback, cards and swipe flags are read and written there with
 * fixed defaults, while the debug flag comes from the application's prefs instead.
 */
package cleaner;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.app.AppApplication;

/**
 * ServerConfig bound to AppApplication; it holds the app's own settings.
 */
public class ConfigStore extends ServerConfig<AppApplication> {

    private final SharedPreferences prefs;

    public ConfigStore(AppApplication application) {
        super(application);
        prefs = application.getSharedPreferences("app_config_pref", Context.MODE_PRIVATE);
    }

    /**
     * Once the feedback prompt has been shown, a double back press exits without it.
     */
    public boolean isFeedbackShown() {
        return prefs.getBoolean("key_feedback_shown", false);
    }

    public void setFeedbackShown() {
        prefs.edit().putBoolean("key_feedback_shown", true).apply();
    }

    public boolean isDebugMode() {
        return app.getPrefs().isDebugEnabled();
    }

    /**
     * Whether the result page may show the feature cards (rate, swipe).
     */
    public boolean isCardsEnabled() {
        return prefs.getBoolean("key_cards_enabled", true);
    }

    public SwipeConfig getSwipeConfig() {
        // Returns a fresh object on each call; all of them read and write the same prefs, so no
        // state is lost between them.
        return new SwipeConfig();
    }

    /**
     * The swipe feature's switch, off until the swipe card turns it on.
     */
    public class SwipeConfig {
        public boolean isSwipeEnabled() {
            return prefs.getBoolean("key_swipe_enabled", false);
        }

        public void setSwipeEnabled(boolean enabled) {
            prefs.edit().putBoolean("key_swipe_enabled", enabled).apply();
        }
    }
}

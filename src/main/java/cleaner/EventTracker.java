/*
 * Sends analytics events to Firebase Analytics and, while debug logging is on, first writes each
 * one to the Android log. init must run before either record overload, because it creates the
 * Firebase instance and reads the debug flag once from the application's prefs; setDebugEnabled
 * can change the flag afterwards. Both overloads put category and action into a bundle under fixed
 * keys, and the four-argument one also adds the value.
 */
package cleaner;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.hm.base.android.mob.AMApplication;
import com.tools.app.AppApplication;

public class EventTracker {

    /**
     * Null until init runs; both record overloads use it directly.
     */
    private FirebaseAnalytics firebaseAnalytics;

    private boolean debugEnabled;

    private AMApplication application;

    /**
     * Must run before any record, because firebaseAnalytics is null until then. The debug flag
     * is read from prefs only at this point.
     */
    public void init(AppApplication application) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        this.application = application;
        setDebugEnabled(application.getPrefs().isDebugEnabled());
    }

    /**
     * value goes into the bundle as "value", next to category and action.
     */
    public void record(String category, String action, String label, Long value) {
        log(category, action, label, value);
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", category);
        bundle.putString("actionId", action);
        bundle.putLong("value", value);
        // The label becomes the Firebase event name, and category and action are sent as
        // parameters.
        firebaseAnalytics.logEvent(label, bundle);
    }

    /**
     * Same as the four-argument record, but the bundle gets no "value" entry and the debug log
     * line ends after the label.
     */
    public void record(String category, String action, String label) {
        log(category, action, label, null);
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", category);
        bundle.putString("actionId", action);
        firebaseAnalytics.logEvent(label, bundle);
    }

    private void log(String category, String action, String label, Long value) {
        // Nothing is logged unless debug logging is enabled.
        if (isDebugEnabled()) {
            if (value != null) {
                Log.i("GoogleAnalyticsImpl", category + " | " + action + " | " + label + " | " + value.toString() + " |");
            } else {
                Log.i("GoogleAnalyticsImpl", category + " | " + action + " | " + label + " | ");
            }
        }
    }

    private boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}

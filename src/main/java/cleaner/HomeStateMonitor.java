/*
 * Process-wide singleton that registers one BroadcastReceiver on the application context for time
 * ticks and for the charger being plugged in or out, and posts an empty message through
 * CleanApplication on each broadcast. registeredWith lets start and stop be called repeatedly
 * without registering twice or unregistering an unregistered receiver.
 */
package cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tools.cleanmaster.CleanApplication;

/**
 * While the home screen lives, asks it each minute (and on charger changes) to refresh the state
 * of its function icons, through msg_reset_function_icon_state.
 */
public class HomeStateMonitor {

    private static HomeStateMonitor instance;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action isn't inspected; every matching broadcast posts the same message id.
            CleanApplication.getInstance().sendEmptyMessage(R.id.msg_reset_function_icon_state);
        }
    };
    /** The application the receiver is registered with, null while stopped. */
    private Context registeredWith;

    public static synchronized HomeStateMonitor getInstance() {
        if (instance == null) {
            instance = new HomeStateMonitor();
        }
        return instance;
    }

    public void start() {
        // Already running; returning here keeps a single registration, so one stop undoes it.
        if (registeredWith != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered on the application context rather than an activity, so it keeps receiving
        // until stop is called.
        registeredWith = CleanApplication.getInstance();
        registeredWith.registerReceiver(receiver, filter);
    }

    public void stop() {
        if (registeredWith != null) {
            registeredWith.unregisterReceiver(receiver);
            registeredWith = null;
        }
    }
}

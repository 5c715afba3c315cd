/*
 * Process-wide singleton that holds an application context, a receiver and registration flags.
 * init must run first so that unregistering has a context, and reset returns every field except
 * the context to its starting state.
 */
package cleaner;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.annotation.NonNull;

public class BroadcastManager {

    @SuppressLint("StaticFieldLeak")

    private static BroadcastManager instance = new BroadcastManager();

    private Context context;
    private BroadcastReceiver receiver;
    private Callback callback;

    private boolean registered;
    private boolean paused;

    private BroadcastManager() {}


    public static BroadcastManager getInstance() {
        return instance;
    }



    private void unregisterReceiver() {
        if (context != null && receiver != null) {
            context.unregisterReceiver(receiver);
            // Nulling the receiver makes a repeated reset a no-op instead of unregistering the
            // same receiver twice.
            receiver = null;
        }
    }

    public void init(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    public void reset() {
        unregisterReceiver();
        registered = false;
        paused = false;
        callback = null;
    }

    public interface Callback {
    }
}

/*
 * Delivers timeouts to a listener on the main thread through a handler bound to the main looper.
 * Message 4096 calls the listener once, then clears the timer, the listener and the scheduled flag
 * under the lock, so a later timeout needs a new listener. Message 4097 calls the listener and
 * leaves all state in place.
 */
package cleaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;

public class AdTimer implements TimerHandle {
    private Timer timer = null;
    private TimeoutListener listener = null;
    private Handler handler = null;
    private boolean scheduled = false;
    private Object lock = null;

    public AdTimer() {
        this.init();
    }

    private void init() {
        this.lock = new Object();
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (4096 == msg.what) {
                    if (AdTimer.this.listener != null) {
                        AdTimer.this.listener.onTimeout();
                    }

                    AdTimer.this.reset();
                } else if (4097 == msg.what && AdTimer.this.listener != null) {
                    AdTimer.this.listener.onTimeout();
                }

            }
        };
    }

    private void reset() {
        synchronized (this.lock) {
            this.scheduled = false;
            this.timer = null;
            this.listener = null;
        }

    }
}

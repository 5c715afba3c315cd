/*
 * Wraps a runnable that turns whichever thread runs it into a looper thread. The runnable prepares
 * a looper, creates the public handler on it and loops until told to stop. Message 4096 quits the
 * looper and clears the busy flag, the listener and the thread under the lock. Any other message
 * goes to the listener if one is set.
 */
package cleaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LooperThread implements LooperHandle {
    private Thread thread = null;
    private Runnable looperTask = null;
    private Looper looper = null;
    /**
     * Null until the looper task has started on its thread, so no message can be sent before that.
     */
    public Handler handler = null;
    private MessageListener listener = null;
    private boolean busy = false;
    private Object lock = null;

    public LooperThread() {
        this.init();
    }

    private void init() {
        this.lock = new Object();
        this.looperTask = new Runnable() {
            public void run() {
                Looper.prepare();
                LooperThread.this.looper = Looper.myLooper();
                LooperThread.this.handler = new Handler() {
                    public void handleMessage(Message msg) {
                        if (4096 == msg.what) {
                            LooperThread.this.looper.quit();
                            LooperThread.this.reset();
                        } else if (LooperThread.this.listener != null) {
                            LooperThread.this.listener.onMessage(msg);
                        }

                    }
                };
                Looper.loop();
            }
        };
    }

    private void reset() {
        synchronized (this.lock) {
            this.busy = false;
            this.listener = null;
            this.thread = null;
        }

    }
}

/*
 * Runs a callback across two threads. The runnable calls onStart on whichever thread runs it, then
 * posts message 4096 to the main looper. There onStop runs and the done flag, callback and thread
 * are cleared under the lock. onStop therefore comes after onStart and on the main thread, and the
 * callback is dropped after one pass.
 */
package cleaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainLooperTask implements MainTask {
    private Thread thread = null;
    private Runnable runnable = null;
    private Handler handler = null;
    private TaskCallback callback = null;
    private boolean done = false;
    private Object lock = null;

    public MainLooperTask() {
        this.init();
    }

    private void init() {
        this.lock = new Object();
        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                if (4096 == msg.what) {
                    if (MainLooperTask.this.callback != null) {
                        MainLooperTask.this.callback.onStop();
                    }

                    MainLooperTask.this.reset();
                }
            }
        };
        this.runnable = new Runnable() {
            public void run() {
                if (MainLooperTask.this.callback != null) {
                    MainLooperTask.this.callback.onStart();
                }

                Message msg = new Message();
                msg.what = 4096;
                MainLooperTask.this.handler.sendMessage(msg);
            }
        };
    }

    private void reset() {
        synchronized (this.lock) {
            this.done = false;
            this.callback = null;
            this.thread = null;
        }

    }
}

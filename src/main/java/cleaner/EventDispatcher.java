/*
 * Passes events to registered observers in two stages. A consumer loop takes events from a shared
 * queue in arrival order and calls onProcess on its own thread. It then posts each event to the
 * main looper, where every observer gets onResult. Both stages iterate over a copy of the observer
 * list taken under that list's lock. The consumer waits on the queue while it is empty, so an
 * event must be added and the queue notified under the queue's monitor for the loop to wake.
 */
package cleaner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventDispatcher extends SynchronizedList<Observer> implements Broadcaster {

    private Thread consumerThread = null;
    private Runnable consumer = null;
    private Handler handler = null;

    private boolean paused = false;

    private List<Object> queue = null;
    private Object lock = null;

    public EventDispatcher() {
        this.init();
    }

    private void init() {

        this.lock = new Object();
        this.queue = new ArrayList<>();

        this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                // Message 4096 carries one event the consumer has already processed; other codes
                // are ignored.
                if (4096 == msg.what) {
                    synchronized (EventDispatcher.this.items) {
                        List snapshot = EventDispatcher.this.snapshot();
                        Iterator iterator = snapshot.iterator();

                        while (iterator.hasNext()) {
                            Observer it = (Observer) iterator.next();
                            it.onResult(msg.obj);
                        }
                    }
                }

            }
        };

        this.consumer = new Runnable() {
            public void run() {
                // The loop has no exit; it runs for as long as the thread running it lives.
                while (true) {
                    Object event;
                    synchronized (EventDispatcher.this.queue) {
                        if (EventDispatcher.this.queue.size() == 0) {
                            try {
                                EventDispatcher.this.queue.wait();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Taking and removing the head inside the queue lock keeps events first-in
                        // first-out, with each one handled by a single pass.
                        event = EventDispatcher.this.queue.get(0);
                        EventDispatcher.this.queue.remove(0);
                    }

                    synchronized (EventDispatcher.this.items) {
                        List snapshot = EventDispatcher.this.snapshot();
                        Iterator iterator = snapshot.iterator();

                        while (iterator.hasNext()) {
                            Observer it = (Observer) iterator.next();
                            it.onProcess(event);
                        }
                    }

                    // Each event gets its own message to the main thread, so its onResult calls
                    // come after all its onProcess calls.
                    Message msg = new Message();
                    msg.what = 4096;
                    msg.obj = event;
                    EventDispatcher.this.handler.sendMessage(msg);
                }
            }
        };

    }
}

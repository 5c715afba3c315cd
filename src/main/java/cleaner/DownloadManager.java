/*
 * Routes download callbacks to listeners through a handler bound to the main looper when the
 * manager is created, so a manager built on any thread still targets the main thread. Events and
 * progress are always posted, finish and failure are posted or run in place by the caller's
 * choice, and results and errors are called directly on the calling thread.
 */
package cleaner;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Hands download callbacks to their listeners, on the main thread.
 */
public class DownloadManager {
    private final Handler handler = new Handler(Looper.getMainLooper());

    void dispatchEvents(final List<DownloadEvent> events, final DownloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEvents(events);
            }
        });
    }

    void dispatchProgress(final DownloadListener listener, final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    /**
     * With onMainThread the listener is called from the main thread, else on the calling one.
     */
    void notifyFinished(final DownloadListener listener, final DownloadEvent event, boolean onMainThread) {
        run(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(event);
            }
        }, onMainThread);
    }

    void notifyFailed(final DownloadListener listener, final DownloadEvent event, final int code, boolean onMainThread) {
        run(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(event, code);
            }
        }, onMainThread);
    }

    void deliverResults(DownloadListener listener, List<DownloadEvent> events) {
        listener.onResults(events);
    }

    void deliverError(DownloadListener listener, int code) {
        listener.onError(code);
    }

    private void run(Runnable task, boolean onMainThread) {
        if (onMainThread) {
            // Posting queues the task even when already on the main thread, so the listener runs
            // after the current main-thread work rather than inside it.
            handler.post(task);
        } else {
            task.run();
        }
    }
}

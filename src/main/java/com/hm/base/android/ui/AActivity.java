/*
 * Subclasses override dispatchMessage to react both to bus messages relayed by AMApplication and
 * to their own queued messages. They implement ActivityHooks to receive the resume, pause and back
 * callbacks. The activity is on the bus from onCreate until onDestroy.
 */
package com.hm.base.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.hm.base.android.mob.AMApplication;

import cleaner.ActivityHooks;

/**
 * Base activity of the framework: it holds the application as {@code app}, takes part in the
 * application's message bus through dispatchMessage, has its own message queue for delayed
 * messages (also delivered to dispatchMessage), and calls the resume, pause and back hooks.
 */
public abstract class AActivity<A extends AMApplication> extends FragmentActivity {

    protected A app;

    /**
     * This handler runs on the main looper and belongs to this activity; its messages go only to
     * this activity's dispatchMessage, never through the application bus.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            AActivity.this.dispatchMessage(msg);
        }
    };

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so fragments restored during that call can already use app.
        app = (A) getApplication();
        super.onCreate(savedInstanceState);
        // From here until onDestroy, the application delivers every unconsumed bus message to this
        // activity.
        app.registerActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof ActivityHooks) {
            ((ActivityHooks) this).onResumeHook();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this instanceof ActivityHooks) {
            ((ActivityHooks) this).onPauseHook();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a key-repeat sequence goes to the hook, and it is then
        // consumed; other keys, and back in activities without hooks, keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && this instanceof ActivityHooks) {
            ((ActivityHooks) this).onBackPressedCompat();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Drops this activity's queued messages so that none reaches it after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        app.unregisterActivity(this);
        super.onDestroy();
    }

    /** Receives the application's messages and this activity's own queued ones. */
    public void dispatchMessage(Message msg) {
    }

    public void finishAllActivities() {
        app.finishAllActivities();
    }

    public void sendEmptyMessage(int what) {
        // These helpers queue on the activity's own handler, not on the application bus.
        handler.sendEmptyMessage(what);
    }

    public void sendEmptyMessageDelayed(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /** Queues the message for the given {@link android.os.SystemClock#uptimeMillis} time. */
    public void sendDelayedMessage(Message msg, long uptimeMillis) {
        // The time is absolute: for example, SystemClock.uptimeMillis() + 500 delivers about half
        // a second from now.
        handler.sendMessageAtTime(msg, uptimeMillis);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }
}

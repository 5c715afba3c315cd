/*
 * Base for application modules that receive messages on the main looper. init may run only once;
 * it registers the module with the application and then calls onPreInit, onInit and onPostInit in
 * that order. Incoming messages go to processMessage, and exceptions from it are printed rather
 * than thrown.
 */
package cleaner;

import android.os.Message;

import com.hm.base.android.mob.AMApplication;

public abstract class HandlerModule extends MainThreadHandler {
    protected AMApplication app;
    private volatile boolean initialized;

    protected String name;

    public HandlerModule(AMApplication app, String name) {
        this.app = app;
        this.name = name;
    }

    public final HandlerModule init() throws Exception {
        if (initialized) {
            throw new IllegalStateException("init module: " + name + " twice ?");
        }

        // Set before registration and the hooks, so a second call throws even when the first init
        // failed partway.
        initialized = true;
        app.registerHandler(this);

        onPreInit();
        onInit();
        onPostInit();
        return this;
    }

    protected abstract void onPreInit() throws Exception;
    protected abstract void onInit() throws Exception;
    protected abstract void onPostInit() throws Exception;
    public abstract void release();

    protected abstract void processMessage(Message message);

    public void postEvent(int what, long delay) {
        app.postMessage(what, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            processMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

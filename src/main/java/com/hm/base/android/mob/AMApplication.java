/*
 * Base Application that wires the start sequence and a main-thread message bus. onCreate publishes
 * the static instance, then runs each start step in its own try, so a failing step is logged and
 * the next still runs. Modules from modules.xml go into the provider's registry, and services from
 * services.xml go into a name map, each built by reflection with this application. Messages from
 * sendMessage or dispatchMessage reach deliver, which walks the application, the handler modules
 * and the activities in that order.
 */
package com.hm.base.android.mob;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;
import com.hm.base.android.ui.AActivity;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cleaner.AdToolsModuleProvider;
import cleaner.ApiException;
import cleaner.DeviceConfig;
import cleaner.HandlerModule;
import cleaner.MobConfig;
import cleaner.MobMessageIds;
import cleaner.ModuleBase;
import cleaner.ModuleConfig;
import cleaner.StoragePaths;
import cleaner.TaskMarkStoreBase;
import cleaner.TaskRequest;

/**
 * The application framework. onCreate runs the start in order: createModuleProvider,
 * onInitDeviceParams, onInitialize (modules.xml, then services.xml), onPostInit. It also owns the
 * message bus: every message reaches handleMessage on the main thread first; unless that marks it
 * consumed (arg1 = msg_mob_message_end) it goes on to the registered modules and live activities.
 */
public abstract class AMApplication extends Application implements TaskRequest {

    private static final String TAG = "AMApplication";

    private static AMApplication instance;

    /**
     * Bound to the main looper, so queued messages are always delivered on the main thread,
     * whichever thread sent them.
     */
    private final Handler bus = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            deliver(msg);
        }
    };

    /**
     * Copy-on-write lists, so a module or activity may register or unregister during delivery; a
     * running loop keeps seeing the list as it was when the loop began.
     */
    private final List<HandlerModule> handlers = new CopyOnWriteArrayList<HandlerModule>();
    private final List<AActivity<?>> activities = new CopyOnWriteArrayList<AActivity<?>>();
    /**
     * A concurrent map because services may be read from any thread; getService returns null for
     * an unknown name.
     */
    private final Map<String, IService> services = new ConcurrentHashMap<String, IService>();

    private AdToolsModuleProvider moduleProvider;
    /**
     * Random per process, so each creation of the application gets a new id.
     */
    private final String sessionId = UUID.randomUUID().toString();

    public static AMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the start steps, so code they run can already reach getInstance.
        instance = this;
        moduleProvider = createModuleProvider();
        // Each step is isolated: for example, a bad services.xml entry that makes onInitialize
        // throw is logged, and onPostInit still runs.
        try {
            onInitDeviceParams();
        } catch (Exception e) {
            Log.e(TAG, "device params", e);
        }
        try {
            onInitialize();
        } catch (Exception e) {
            Log.e(TAG, "initialize", e);
        }
        try {
            onPostInit();
        } catch (Exception e) {
            Log.e(TAG, "post init", e);
        }
    }

    public abstract AdToolsModuleProvider createModuleProvider();

    public AdToolsModuleProvider getModuleProvider() {
        return moduleProvider;
    }

    public abstract ModuleBase getModuleConfig();

    public abstract TaskMarkStoreBase getTaskMarkStore();

    public abstract MobConfig getMobConfig();

    public abstract int getModulesXml();

    public abstract int getServicesXml();

    public abstract String getDefaultChannel();

    public abstract void onInitDeviceParams() throws Exception;

    /**
     * Registers the modules of modules.xml (a module not marked delayed is built at once) and
     * builds the services of services.xml.
     */
    public void onInitialize() throws Exception {
        XmlResourceParser modules = getResources().getXml(getModulesXml());
        try {
            String name = null;
            ModuleConfig config = null;
            // The loop keeps the current module's name and config across events: attributes are
            // read at its start tag, each depend tag is added to it, and it is registered at its
            // end tag.
            for (int event = modules.next(); event != XmlPullParser.END_DOCUMENT; event = modules.next()) {
                if (event == XmlPullParser.START_TAG && "module".equals(modules.getName())) {
                    name = modules.getAttributeValue(null, "name");
                    config = new ModuleConfig(name, modules.getAttributeValue(null, "class"));
                    config.setDelay(modules.getAttributeBooleanValue(null, "delay", false));
                } else if (event == XmlPullParser.START_TAG && "depend".equals(modules.getName())) {
                    // Depend tags must sit inside a module element, since config is set only by a
                    // module start tag.
                    config.addDependModule(modules.getAttributeValue(null, "name"));
                } else if (event == XmlPullParser.END_TAG && "module".equals(modules.getName())) {
                    getModuleProvider().getRegistry().registerModule(name, config);
                }
            }
        } finally {
            modules.close();
        }
        XmlResourceParser parser = getResources().getXml(getServicesXml());
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "service".equals(parser.getName())) {
                    // Each service class needs a public constructor taking AMApplication. A
                    // missing class or constructor throws out of the loop, so the services listed
                    // after it are not built.
                    Class<?> cls = Class.forName(parser.getAttributeValue(null, "class"));
                    services.put(parser.getAttributeValue(null, "name"),
                            (IService) cls.getConstructor(AMApplication.class).newInstance(this));
                }
            }
        } finally {
            parser.close();
        }
    }

    public abstract void onPostInit() throws Exception;

    public IService getService(String name) {
        return services.get(name);
    }

    public HandlerModule getModule(String name) {
        return getModuleProvider().getRegistry().getModule(name);
    }

    public ModuleBase getModuleBase() {
        return getModuleConfig();
    }

    public DeviceConfig getDeviceConfig() {
        return getModuleProvider().getDeviceConfig();
    }

    public StoragePaths getStoragePaths() {
        return getModuleProvider().getStoragePaths();
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isNetworkEnabled() {
        // The network counts as enabled when no MobConfig is given.
        return getMobConfig() == null || getMobConfig().isEnabled();
    }

    /** Task results land here; the app overrides it for the tasks it starts. */
    @Override
    public void onTaskFinished(ATaskMark mark, ApiException ex, Object result) {
    }

    // ---- message bus ----

    public void registerHandler(HandlerModule handler) {
        // The contains check keeps a module from being registered twice, which would deliver every
        // message to it twice.
        if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void registerActivity(AActivity<?> activity) {
        // Unlike modules, activities are not de-duplicated; AActivity registers once, in onCreate.
        activities.add(activity);
    }

    public void unregisterActivity(AActivity<?> activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        // Iterates a snapshot, so activities that unregister while finishing do not disturb the
        // loop.
        for (AActivity<?> activity : activities) {
            activity.finish();
        }
    }

    public void sendMessage(Message msg) {
        // All three senders queue through the main-looper handler, so delivery comes later even
        // when called on the main thread, unlike dispatchMessage.
        bus.sendMessage(msg);
    }

    public void sendEmptyMessage(int what) {
        bus.sendEmptyMessage(what);
    }

    public void postMessage(int what, long delay) {
        bus.sendEmptyMessageDelayed(what, delay);
    }

    /** Delivers at once on the main thread; from another thread it is posted there. */
    public void dispatchMessage(Message msg) {
        // On the main thread the message is handled before this call returns; from any other
        // thread it waits its turn in the queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(msg);
        } else {
            bus.sendMessage(msg);
        }
    }

    private void deliver(Message msg) {
        handleMessage(msg);
        // Consumption is checked after the receivers: any receiver that sets arg1 to the end
        // marker stops those after it.
        if (isConsumed(msg)) {
            return;
        }
        handleUiMessage(msg);
        for (HandlerModule handler : handlers) {
            handler.handleMessage(msg);
            if (isConsumed(msg)) {
                return;
            }
        }
        for (AActivity<?> activity : activities) {
            activity.dispatchMessage(msg);
            if (isConsumed(msg)) {
                return;
            }
        }
    }

    private static boolean isConsumed(Message msg) {
        // arg1 doubles as the consumed flag, so a message sent with arg1 already equal to the
        // marker reaches only handleMessage.
        return msg.arg1 == MobMessageIds.Messages.msg_mob_message_end;
    }

    /** Sees every message first. */
    public void handleMessage(Message msg) {
    }

    /** Sees each message the application did not consume, before the modules and activities. */
    public void handleUiMessage(Message msg) {
    }
}

/*
 * Lazily created singleton ServiceLocator that maps MainTask, LooperHandle, Broadcaster and
 * TimerHandle to one implementation each.
 */
package cleaner;

import android.content.Context;

import java.util.HashMap;

public class ProviderRegistry extends ServiceLocator {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ClassResolver sInstance;
    private static Context sContext;

    public ProviderRegistry() {
        // Replaces the superclass's initial map. Each Entry has one type and a one-slot instance
        // array, so slot 0 is the only choice and at most one instance per key is cached.
        mFactories = new HashMap<Class<?>, Entry>();

        mFactories.put(MainTask.class, new Entry(new Class<?>[]{MainLooperTask.class}, new Lifecycle[1]));
        mFactories.put(LooperHandle.class, new Entry(new Class<?>[]{LooperThread.class}, new Lifecycle[1]));
        mFactories.put(Broadcaster.class, new Entry(new Class<?>[]{EventDispatcher.class}, new Lifecycle[1]));
        mFactories.put(TimerHandle.class, new Entry(new Class<?>[]{AdTimer.class}, new Lifecycle[1]));

    }

    /**
     * Lazily created in the same way as CleanerServiceLocator.getInstance.
     */
    public static ClassResolver getInstance() {
        if (sInstance == null) {
            synchronized (ProviderRegistry.class) {
                if (sInstance == null) {
                    sInstance = new ProviderRegistry();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called from CleanerServiceLocator.init; it only stores the context.
     */
    public static void init(Context ctx) {
        sContext = ctx;
    }
}

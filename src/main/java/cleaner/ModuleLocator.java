/*
 * Lazily creates one object per class-and-name key and caches it, using a lock-free read first and
 * a locked second check on a miss. Subclasses supply createInstance.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ModuleLocator {
    /**
     * Static, so every locator subclass and instance shares this cache.
     */
    protected static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap(200, 0.75f, 1);

    protected AMApplication app;

    public ModuleLocator(AMApplication app) {
        this.app = app;
    }

    protected <T> T getInstance(Class<T> clazz) {
        return getNamedInstance(clazz, "");
    }

    protected <T> T getNamedInstance(Class<T> clazz, String name) {
        // The key is the class name with the name appended, so the unnamed instance uses the bare
        // class name.
        final String key = clazz.getName() + name;
        Object obj = cache.get(key);

        if (obj == null) {
            // Locking on the Class object serializes creation per type, and the second lookup
            // stops two threads from both creating an instance.
            synchronized (clazz) {
                obj = cache.get(key);

                if (obj == null) {
                    obj = createInstance(clazz, name);
                    cache.putIfAbsent(key, obj);
                }
            }
        }

        return (T) obj;
    }

    protected abstract <T> T createInstance(Class<T> clazz, String name);
}

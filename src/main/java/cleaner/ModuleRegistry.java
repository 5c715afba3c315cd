/*
 * Holds modules by name: first the ModuleConfig, then the built HandlerModule that replaces it.
 * Reads run under the read lock, and building runs under the write lock. loadModule first loads
 * dependencies depth-first, then calls the class's (AMApplication, String) constructor, runs init
 * and stores the module. Modules not marked as delayed are loaded during registration. Each module
 * gets an application from contexts by its name, or the default one.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ModuleRegistry {
    public static final String TAG = "aar";

    /**
     * Neither map is thread-safe on its own; modules is guarded by lock, while contexts is not.
     */
    private Map<String, AMApplication> contexts = new HashMap();
    private Map<String, Object> modules = new HashMap();

    private ReadWriteLock lock = new ReentrantReadWriteLock(false);

    public ModuleRegistry(AMApplication app) {
        // This application becomes the fallback for every module without its own context.
        this.registerContext(app, "default_imContext");
    }

    public void registerContext(AMApplication context, String contextName) {
        contexts.put(contextName, context);
    }

    private AMApplication findContext(String moduleName) {
        // Contexts are keyed by module name; an unknown name falls back to "default_imContext".
        AMApplication context = contexts.get(moduleName);

        if (context == null) {
            context = contexts.get("default_imContext");
        }

        return context;
    }

    public Map<String, HandlerModule> getModules() {
        // A fresh map holding only modules already built; names that still hold a ModuleConfig are
        // left out.
        Map<String, HandlerModule> map = new HashMap<String, HandlerModule>();

        lock.readLock().lock();
        try {
            for (Iterator<Entry<String, Object>> it = modules.entrySet().iterator(); it.hasNext(); ) {
                Entry<String, Object> entry = it.next();
                if (entry.getValue() instanceof HandlerModule) {
                    map.put(entry.getKey(), (HandlerModule) entry.getValue());
                }
            }
        } finally {
            lock.readLock().unlock();
        }

        return map;
    }

    public void registerModule(String name, ModuleConfig config) {
        lock.writeLock().lock();

        try {
            modules.put(name, config);

            if (!config.isDelay()) {
                // Runs while this thread holds the write lock, which ReentrantReadWriteLock allows
                // the same thread to take again, and a writer may also take the read lock. A
                // failure is printed and the config stays registered.
                findContext(name).getModule(name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    public HandlerModule getModule(String name) {
        lock.readLock().lock();

        HandlerModule module = null;

        try {
            Object obj = modules.get(name);
            if (obj == null) {
                return null;
            }

            if (obj instanceof HandlerModule) {
                module = (HandlerModule) obj;
            } else if (obj instanceof ModuleConfig) {
                // upgrade to the write lock while the module is being created
                lock.readLock().unlock();
                lock.writeLock().lock();

                try {
                    module = loadModule(name);
                } catch (Exception e) {
                    // On failure module stays null and the config remains, so a later call tries
                    // again.
                    e.printStackTrace();
                } finally {
                    // Taking the read lock before releasing the write lock is a downgrade, so the
                    // outer finally still has a read lock to release.
                    lock.readLock().lock();
                    lock.writeLock().unlock();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.readLock().unlock();
        }

        return module;
    }

    private HandlerModule loadModule(String name) throws Exception {
        Object obj = modules.get(name);

        if (obj == null) {
            return null;
        }

        if (obj instanceof HandlerModule) {
            return (HandlerModule) obj;
        } else if (obj instanceof ModuleConfig) {
            ModuleConfig config = (ModuleConfig) obj;

            for (String dependName : config.getDependModules()) {
                // Dependencies load depth-first and their results are ignored; a name with no
                // entry simply yields null. The dependency names must not form a cycle, since
                // nothing here stops the recursion.
                loadModule(dependName);
            }

            HandlerModule module = instantiateModule(findContext(name), name, config.getClassName());

            if (module != null) {
                // Replacing the config with the module marks it as loaded, so later lookups skip
                // building.
                modules.put(name, module);
            }

            return module;
        }

        return null;
    }

    private HandlerModule instantiateModule(AMApplication app, String name, String className) throws Exception {
        Class<?> cls = Class.forName(className);
        // The class must have a public (AMApplication, String) constructor; otherwise the
        // reflection exception reaches the caller.
        Constructor<?> con = cls.getConstructor(AMApplication.class, String.class);
        HandlerModule module = (HandlerModule) con.newInstance(app, name);
        // init runs before the module is stored, so if it throws, the config stays in place.
        module.init();
        return module;
    }
}

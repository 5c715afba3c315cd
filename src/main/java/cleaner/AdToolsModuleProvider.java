/*
 * Concrete factory behind ModuleLocator: createInstance builds one of four known classes, and the
 * getters go through getInstance so each object is built once and then served from the shared
 * cache.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

public class AdToolsModuleProvider extends ModuleLocator {

    public AdToolsModuleProvider(AMApplication app) {
        super(app);
    }

    @Override
    protected <T> T createInstance(Class<T> clazz, String name) {
        if (clazz == DeviceConfig.class) {
            return (T) new DeviceConfig();
        } else if (clazz == LocalDbManager.class) {
            return (T) new LocalDbManager(app);
        } else if (clazz == StoragePaths.class) {
            return (T) new StoragePaths(app);
        } else if (clazz == ModuleRegistry.class) {
            return (T) new ModuleRegistry(app);
        }

        // Callers may ask only for the four classes above; any other class gets null here.
        return null;
    }

    public DeviceConfig getDeviceConfig() {
        return getInstance(DeviceConfig.class);
    }

    public StoragePaths getStoragePaths() {
        return getInstance(StoragePaths.class);
    }

    public ModuleRegistry getRegistry() {
        return getInstance(ModuleRegistry.class);
    }
}

/*
 * Resolves a requested interface class to an instance of a registered implementation. Subclasses
 * fill mFactories with one Entry per interface; getService finds the Entry, picks an
 * implementation slot, then returns the slot's cached instance for SharedInstance types or builds
 * a fresh one. Creation uses reflection under one class-wide lock.
 */
package cleaner;

import java.util.HashMap;
import java.util.Map;

public abstract class ServiceLocator implements ClassResolver {

    /**
     * Keyed by the exact requested interface; a subclass may replace the whole map in its
     * constructor, as ProviderRegistry does.
     */
    protected Map<Class<?>, Entry> mFactories = new HashMap<Class<?>, Entry>();

    public class Entry {
        /**
         * Candidate implementations; index 0 is the default that resolve uses.
         */
        public Class<?>[] mTypes = null;
        /**
         * Same length as mTypes. A slot is filled on the first resolve of a SharedInstance type.
         */
        public Lifecycle[] mInstances = null;

        public Entry(Class<?>[] aTypes, Lifecycle[] aInstances) {
            mTypes = aTypes;
            mInstances = aInstances;
        }
    }

    @Override
    public Lifecycle resolve(Class<?> aClass) {
        return getService(aClass, null);
    }

    public Lifecycle getService(Class<?> aClass, Class<?> aProvider) {
        // The requested class must itself extend Lifecycle, so a registered key that does not
        // still returns null.
        if (aClass == null || !Lifecycle.class.isAssignableFrom(aClass)) {
            return null;
        }

        Entry vEntry = findEntry(aClass);
        if (vEntry == null) {
            return null;
        }

        // A null provider picks slot 0; a provider not listed in mTypes returns null.
        int vIndex = findIndex(vEntry, aProvider);
        if (UNKNOWN_INDEX == vIndex) {
            return null;
        }

        Lifecycle vInstance = null;

        // Caching depends on the requested interface: SharedInstance types share one instance per
        // slot, and all others get a new one on each call.
        if (SharedInstance.class.isAssignableFrom(aClass)) {
            // shared instance, created once per slot
            synchronized (ServiceLocator.class) {
                // The lock is the ServiceLocator class, shared by every subclass, so all
                // registries serialize here. Constructors that resolve further services re-enter
                // it on the same thread, which Java monitors permit.
                if (vEntry.mInstances[vIndex] != null) {
                    vInstance = vEntry.mInstances[vIndex];
                } else {
                    try {
                        // newInstance needs an accessible no-argument constructor. On failure the
                        // slot stays null, this call returns null, and the next call tries again.
                        vInstance = (Lifecycle) vEntry.mTypes[vIndex].newInstance();

                        vEntry.mInstances[vIndex] = vInstance;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            synchronized (ServiceLocator.class) {
                try {
                    // Built anew on every call and never stored.
                    vInstance = (Lifecycle) vEntry.mTypes[vIndex].newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                    vInstance = null;
                }
            }
        }

        return vInstance;
    }

    private static final int UNKNOWN_INDEX = -1;

    private Entry findEntry(Class<?> aClass) {
        return aClass == null ? null : mFactories.get(aClass);
    }

    private int findIndex(Entry aEntry, Class<?> aProvider) {
        if (aEntry == null || aEntry.mTypes == null || aEntry.mTypes.length == 0) {
            return UNKNOWN_INDEX;
        }

        if (aProvider == null) {
            return 0;
        }

        // Matches by class identity; passing MainLooperTask.class for the MainTask entry gives 0.
        for (int i = 0; i < aEntry.mTypes.length; ++i) {
            if (aProvider == aEntry.mTypes[i]) {
                return i;
            }
        }

        return UNKNOWN_INDEX;
    }

}

/*
 * Registers which classes implement each cleaner API and keeps one shared locator, built lazily by
 * the first getInstance. Before any module is resolved, init must store the application context,
 * set up ProviderRegistry and try to load the native library; isNativeAvailable then reports that
 * load's result. The constructor fills mFactories with every mapping up front.
 */
package cleaner;

import android.content.Context;

import com.dianxinos.acceleratecore.logic.clean.impl.CleanDirFileInfo;
import com.dianxinos.acceleratecore.logic.clean.impl.CleanEnumDirFile;
import com.dianxinos.acceleratecore.logic.clean.impl.CleanMgr;

import java.util.HashMap;

/**
 * Locator for the cleaner modules: maps each API interface to its implementing classes. Instances
 * are built on demand by ServiceLocator.getService.
 */
public class CleanerServiceLocator extends ServiceLocator {

    /**
     * Stays ERROR until init has loaded the native library, so isNativeAvailable reports false
     * before init.
     */
    private static int sNativeState = NativeLibLoader.ERROR;

    /**
     * True for any result of loadNativeLibrary other than NativeLibLoader.ERROR.
     */
    public static boolean isNativeAvailable() {
        return sNativeState != NativeLibLoader.ERROR;
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed locator
     * to other threads.
     */
    private static volatile ClassResolver sInstance;
    /**
     * Set only by init; it is null before then, and getContext passes that null on to any module
     * built too early.
     */
    private static Context sContext;

    public CleanerServiceLocator() {
        mFactories = new HashMap<Class<?>, Entry>();

        // Each instance array has one slot per implementing class. ScanFilter has two, chosen by
        // provider class, with index 0 as the default.
        mFactories.put(DeviceStatusApi.class, new Entry(new Class<?>[]{DeviceStatusMonitor.class}, new Lifecycle[1]));
        mFactories.put(SystemCleanerApi.class, new Entry(new Class<?>[]{SystemCleaner.class}, new Lifecycle[1]));
        mFactories.put(CacheCleanerApi.class, new Entry(new Class<?>[]{CacheCleaner.class}, new Lifecycle[1]));
        mFactories.put(JunkScannerApi.class, new Entry(new Class<?>[]{JunkScanner.class}, new Lifecycle[1]));
        mFactories.put(AppCacheScannerApi.class, new Entry(new Class<?>[]{AppCacheScanner.class}, new Lifecycle[1]));
        mFactories.put(FileCleanerApi.class, new Entry(new Class<?>[]{CleanMgr.class}, new Lifecycle[1]));
        mFactories.put(DirFileInfoApi.class, new Entry(new Class<?>[]{CleanDirFileInfo.class}, new Lifecycle[1]));
        mFactories.put(EnumDirFileApi.class, new Entry(new Class<?>[]{CleanEnumDirFile.class}, new Lifecycle[1]));
        mFactories.put(ProcessScannerApi.class, new Entry(new Class<?>[]{ProcessScanner.class}, new Lifecycle[1]));
        mFactories.put(ProcessInfoApi.class, new Entry(new Class<?>[]{ProcessInfo.class}, new Lifecycle[1]));
        mFactories.put(ScanFilter.class, new Entry(new Class<?>[]{PathScanFilter.class, SizeScanFilter.class}, new Lifecycle[2]));
        mFactories.put(ProcessFilter.class, new Entry(new Class<?>[]{BaseProcessInfo.class}, new Lifecycle[1]));

    }

    public static ClassResolver getInstance() {

        // Checks once without the lock for the common case, then again under the class lock, so
        // two threads racing here build only one locator.
        if (sInstance == null) {
            synchronized (CleanerServiceLocator.class) {
                if (sInstance == null) {
                    sInstance = new CleanerServiceLocator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must run before any module is resolved, since constructors read getContext. Loading the
     * native library may extract files from the APK.
     */
    public static void init(Context ctx) {
        sContext = ctx;
        // The context is stored before these two steps, so getContext already returns it while
        // they run.
        ProviderRegistry.init(ctx);
        sNativeState = NativeLibLoader.loadNativeLibrary(ctx);
    }

    public static Context getContext() {
        return sContext;
    }
}

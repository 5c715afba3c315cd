/*
 * Reads installed-package data through the application's PackageManager: records, PackageInfo,
 * icons and install location. Lookups that miss return null or -1 instead of throwing, except
 * load. App names live in a static map that saveAppName fills and loadAppName reads, falling back
 * to the package name.
 */
package cleaner;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.tools.cleanmaster.CleanApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads package records and their package data from the package manager. App names are
 * remembered, so an app that is gone can still be named.
 */
public class AppInfoLoader {

    private static AppInfoLoader instance;

    /**
     * A ConcurrentHashMap, so names can be saved and read from different threads; it rejects null
     * keys and values with NullPointerException.
     */
    private static final Map<String, String> appNames = new ConcurrentHashMap<String, String>();

    public static synchronized AppInfoLoader getInstance() {
        if (instance == null) {
            instance = new AppInfoLoader();
        }
        return instance;
    }

    private static PackageManager packageManager() {
        return CleanApplication.getInstance().getPackageManager();
    }

    /** The record of an installed package. */
    public static PackageRecord load(String packageName) throws PackageManager.NameNotFoundException {
        // Unlike the other lookups, this lets NameNotFoundException through to the caller.
        return new PackageRecord(packageManager().getPackageInfo(packageName, 0));
    }

    /** Null when the package is not installed. */
    public PackageInfo loadPackageInfo(String packageName) {
        try {
            return packageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Null when the package is not installed. */
    public static Drawable loadIcon(PackageRecord info) {
        try {
            return packageManager().getApplicationIcon(info.packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The remembered name, else the package name. */
    public static String loadAppName(PackageRecord info) {
        // Only names passed to saveAppName are found; nothing here reads labels from the package
        // manager.
        String name = appNames.get(info.packageName);
        return name != null ? name : info.packageName;
    }

    public static void saveAppName(String packageName, String appName) {
        appNames.put(packageName, appName);
    }

    /** The package's PackageInfo.installLocation, or -1 when it is not installed. */
    public static int getInstallLocation(String packageName) {
        // Goes through the singleton because loadPackageInfo is an instance method.
        PackageInfo info = getInstance().loadPackageInfo(packageName);
        return info != null ? info.installLocation : -1;
    }
}

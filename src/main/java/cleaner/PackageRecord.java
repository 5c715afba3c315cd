/*
 * Caches facts about one package, backed by AppInfoLoader. A bind from a PackageInfo fills flags,
 * uid, system, install location, APK path and first install time; ensureLoaded rebinds lazily
 * after reset, and loadPackageInfo refetches once the weak reference has cleared. A record built
 * from a name alone is not installed and passes every lookup to AppInfoLoader.
 */
package cleaner;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.tools.cleanmaster.CleanApplication;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Per-package record. PackageInfo and the icon are held weakly and reloaded on demand; other
 * fields stay cached until reset.
 */
public class PackageRecord {

    private WeakReference<PackageInfo> packageInfoRef;

    private WeakReference<Drawable> iconRef;

    private File sourceFile;

    public String packageName;

    public boolean system;

    /**
     * -1 until a bind reads the real uid.
     */
    public int uid = -1;

    private int flags = 0;

    private int installLocation = 0;

    private String appName;

    private long cachedSize = -1;

    private long cachedTime = -1;

    private long firstInstallTime = -1;

    private long lastUpdateTime = -1;

    /**
     * Set false only by the name constructor; reset keeps it, so it never changes afterwards.
     */
    private boolean installed = true;

    private long reservedSize = 0;

    /**
     * For a package that is not installed, getters ask AppInfoLoader on each call and cache
     * nothing.
     */
    PackageRecord(String packageName) {
        this.packageName = packageName;
        installed = false;
    }

    PackageRecord(PackageInfo packageInfo) {
        packageName = packageInfo.packageName;
        bindPackageInfo(packageInfo);
    }

    /**
     * Takes the instance lock, the same one bindPackageInfo holds, so two callers don't load at
     * once.
     */
    private synchronized void ensureLoaded() {
        // Binds only when no reference exists. A cleared weak reference does not trigger this;
        // loadPackageInfo handles that case.
        if (installed && packageInfoRef == null) {
            loadPackageInfo();
        }
    }

    private void bindPackageInfo(PackageInfo packageInfo) {
        synchronized (this) {
            // The reference is set before the null check, so a PackageInfo without applicationInfo
            // still counts as bound and ensureLoaded won't reload it.
            packageInfoRef = new WeakReference<>(packageInfo);
            if (packageInfo.applicationInfo == null) {
                return;
            }
            flags = packageInfo.applicationInfo.flags;
            // AUTO and INTERNAL_ONLY both map to INTERNAL_ONLY; anything else maps to -1. A value
            // of 0 means not yet bound.
            int location = AppInfoLoader.getInstallLocation(packageName);
            this.installLocation = location == PackageInfo.INSTALL_LOCATION_AUTO
                    || location == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY ? PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY
                    : -1;
            uid = packageInfo.applicationInfo.uid;
            // Updated system apps also count as system.
            system = (flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                    || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
            String sourceDir = packageInfo.applicationInfo.sourceDir;
            // A null sourceDir leaves sourceFile null, which makes getIcon return null and
            // getAppName fall back to the package name.
            sourceFile = sourceDir != null ? new File(sourceDir) : null;
            // A stored 0 is treated like unknown and fetched again; the reentrant lock lets the
            // nested load run here.
            if (firstInstallTime <= 0) {
                firstInstallTime = -1;
                getFirstInstallTime();
            }
        }
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isSystem() {
        return system;
    }

    public boolean isInternal() {
        ensureLoaded();
        // reset zeroes installLocation and clears the reference, so ensureLoaded rebinds it first;
        // a record that is not installed never binds and reports false.
        return installLocation == PackageInfo.INSTALL_LOCATION_INTERNAL_ONLY;
    }

    /**
     * Hands back the live PackageInfo while the weak reference still holds one, else fetches and
     * rebinds; a record that is not installed gets null without a lookup.
     */
    public PackageInfo loadPackageInfo() {
        PackageInfo packageInfo = null;
        if (installed) {
            if (packageInfoRef != null) {
                packageInfo = packageInfoRef.get();
                if (packageInfo != null) {
                    return packageInfo;
                }
            }
            // If loading fails, the fields from the previous bind stay in place.
            packageInfo = AppInfoLoader.getInstance().loadPackageInfo(packageName);
            if (packageInfo == null) {
                return null;
            }
            bindPackageInfo(packageInfo);
        }
        return packageInfo;
    }

    private Drawable loadIcon() {
        // The reference is replaced only on success, so a failed load keeps the old one, which may
        // already be cleared.
        Drawable icon = AppInfoLoader.loadIcon(this);
        if (icon != null) {
            iconRef = new WeakReference<>(icon);
        }
        return icon;
    }

    public Drawable getIcon() {
        if (!installed) {
            return AppInfoLoader.loadIcon(this);
        }

        // reset clears sourceFile and only a rebind sets it again, so ensureLoaded must come
        // before the existence check.
        ensureLoaded();
        if (iconRef != null) {
            Drawable icon = iconRef.get();
            if (icon != null) {
                return icon;
            }
        }
        // The icon is loaded only while the APK file still exists; otherwise null.
        if (sourceFile != null && sourceFile.exists()) {
            return loadIcon();
        }
        return null;
    }

    public String getAppName() {
        if (!installed) {
            return AppInfoLoader.loadAppName(this);
        }

        ensureLoaded();
        if (appName == null) {
            // Falls back to the package name when the APK is gone or the info cannot be loaded.
            // The fallback is not cached, so the next call retries.
            if (sourceFile == null || !sourceFile.exists()) {
                return packageName;
            }
            // Usually served from the weak reference, so this often costs no package manager call.
            PackageInfo packageInfo = loadPackageInfo();
            if (packageInfo == null) {
                return packageName;
            }
            appName = packageInfo.applicationInfo
                    .loadLabel(CleanApplication.getInstance().getPackageManager())
                    .toString();
            // The label is cached on this instance and also saved through AppInfoLoader.
            AppInfoLoader.saveAppName(packageName, appName);
        }
        return appName;
    }

    @TargetApi(9)
    public long getFirstInstallTime() {
        if (!installed) {
            return 0;
        }
        // Negative means not yet loaded; once set, the value survives reset.
        if (firstInstallTime < 0) {
            // Below API 9, the APK's last-modified time stands in for the install time.
            if (Build.VERSION.SDK_INT < 9) {
                ensureLoaded();
                // Without a source file the time becomes 0, which stays cached here because only a
                // negative value triggers a reload.
                firstInstallTime = sourceFile != null ? sourceFile.lastModified() : 0;
            } else {
                firstInstallTime = loadPackageInfo().firstInstallTime;
            }
        }
        return firstInstallTime;
    }

    /**
     * Clears cached data but keeps installed, uid, system, flags and the times. The next
     * isInternal or getter rebinds from a fresh PackageInfo.
     */
    public void reset() {
        packageInfoRef = null;
        iconRef = null;
        appName = null;
        sourceFile = null;
        cachedSize = -1;
        cachedTime = -1;
        installLocation = 0;
    }
}

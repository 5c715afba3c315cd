/*
 * Holds what is shown about one app or package file: package name, label, icon, size and path,
 * read only through getters.
 */
package cleaner;

import android.graphics.drawable.Drawable;

public class AppInfo {
    private String packageName;
    private String appName;
    private Drawable icon;
    private long size;
    private String path;

    public AppInfo() {
    }

    public AppInfo(String packageName, String appName, Drawable icon, long size, String path) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.size = size;
        this.path = path;
    }

    /**
     * Entries known only by package and path keep a null name and icon and a size of 0.
     */
    public AppInfo(String packageName, String path) {
        this.packageName = packageName;
        this.path = path;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }
}

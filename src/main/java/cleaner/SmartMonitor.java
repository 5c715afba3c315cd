/*
 * A plain holder for one AppInfo value that callers set and read.
 */
package cleaner;

import com.tools.app.AppApplication;

public class SmartMonitor {

    /**
     * Each handleAppInfo call replaces the reference as a whole; no copy is made.
     */
    private AppInfo appInfo;

    /**
     * The application is not used; appInfo stays null until handleAppInfo is called.
     */
    public SmartMonitor(AppApplication app) {

    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void handleAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}

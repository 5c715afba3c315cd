package cleaner;

import com.tools.app.AppApplication;

public class AppInfoHolder {

    private AppInfo appInfo;

    /**
     * The application is not used; appInfo stays null until setAppInfo is called.
     */
    public AppInfoHolder(AppApplication app) {

    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}

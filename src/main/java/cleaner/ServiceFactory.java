package cleaner;

import com.tools.app.AppApplication;

public class ServiceFactory extends BaseServiceFactory {

    private AppApplication app;

    public ServiceFactory(AppApplication application) {
        super(application);
        this.app = application;
    }

    @Override
    protected <T> T createService(Class<T> serviceClass, String result) {
        if (serviceClass == ReferrerPrefs.class) {
            return (T) new ReferrerPrefs(app);
        } else if (serviceClass == ReferrerTaskMarkStore.class) {
            return (T) new ReferrerTaskMarkStore();
        } else if (serviceClass == ReferrerMobConfig.class) {
            return (T) new ReferrerMobConfig();
        } else if (serviceClass == ReferrerTaskService.class) {
            // The task service needs the referrer service, which in turn needs the update request;
            // both are obtained through createService.
            return (T) new ReferrerTaskService(application, getReferrerService());
        } else if (serviceClass == ReferrerServiceImpl.class) {
            return (T) new ReferrerServiceImpl(getUpdateRequest(), application);
        } else if (serviceClass == ReferrerUpdateRequest.class) {
            return (T) new ReferrerUpdateRequest(application, new ReferrerConfigProvider());
        } else if (serviceClass == AppServerConfig.class) {
            // The cast relies on the constructor having been given an AppApplication.
            return (T) new AppServerConfig((AppApplication) application);
        } else if (serviceClass == AppInfoHolder.class) {
            return (T) new AppInfoHolder((AppApplication) application);
        }
        return super.createService(serviceClass, result);
    }

    public ReferrerPrefs getReferrerPrefs() {
        return createService(ReferrerPrefs.class);
    }

    public ReferrerTaskMarkStore getTaskMarkStore() {
        return createService(ReferrerTaskMarkStore.class);
    }

    public ReferrerTaskService getTaskService() {
        return createService(ReferrerTaskService.class);
    }

    public ReferrerMobConfig getConfig() {
        return createService(ReferrerMobConfig.class);
    }

    public ReferrerServiceImpl getReferrerService() {
        return createService(ReferrerServiceImpl.class);
    }

    public ReferrerUpdateRequest getUpdateRequest() {
        return createService(ReferrerUpdateRequest.class);
    }

    public AppServerConfig getServerConfig() {
        return createService(AppServerConfig.class);
    }

    public AppInfoHolder getAppInfoHolder() {
        return createService(AppInfoHolder.class);
    }
}

/*
 * Service factory of the app: createInstance builds each service class it knows from the
 * application and other services, and hands unknown classes to AdToolsModuleProvider. The typed
 * getters all go through getInstance, so construction follows dependencies. A ReferrerSender
 * request fetches the referrer service, which in turn fetches the update request.
 */
package cleaner;

import com.tools.app.AppApplication;

public class AppComponent extends AdToolsModuleProvider {

    private AppApplication app;

    public AppComponent(AppApplication application) {
        super(application);
        this.app = application;
    }

    @Override
    protected <T> T createInstance(Class<T> serviceClass, String name) {
        // Classes are compared by identity, so a request for a subclass or an interface of these
        // falls through to super.
        if (serviceClass == Prefs.class) {
            // The unchecked cast holds because each branch creates exactly the class requested.
            return (T) new Prefs(app);
        } else if (serviceClass == TaskMarkFactory.class) {
            return (T) new TaskMarkFactory();
        } else if (serviceClass == AppInfoStore.class) {
            return (T) new AppInfoStore();
        } else if (serviceClass == ReferrerSender.class) {
            // The task service needs the referrer service, which in turn needs the update request;
            // both are obtained through createService.
            return (T) new ReferrerSender(app, getReferrerService());
        } else if (serviceClass == ReferrerServiceImpl.class) {
            // Gets its update request through getInstance, so it uses whatever instance that call
            // supplies rather than building one here.
            return (T) new ReferrerServiceImpl(getUpdateRequest(), app);
        } else if (serviceClass == ReferrerUpdateRequest.class) {
            return (T) new ReferrerUpdateRequest(app, new ReferrerConfigProvider());
        } else if (serviceClass == ConfigStore.class) {
            return (T) new ConfigStore(app);
        } else if (serviceClass == SmartMonitor.class) {
            return (T) new SmartMonitor(app);
        }
        // Services this factory doesn't know are left to the parent provider.
        return super.createInstance(serviceClass, name);
    }

    public Prefs getPrefs() {
        return getInstance(Prefs.class);
    }

    public TaskMarkFactory getTaskMarkFactory() {
        return getInstance(TaskMarkFactory.class);
    }

    public ReferrerSender getReferrerSender() {
        return getInstance(ReferrerSender.class);
    }

    public AppInfoStore getAppInfoStore() {
        return getInstance(AppInfoStore.class);
    }

    public ReferrerServiceImpl getReferrerService() {
        return getInstance(ReferrerServiceImpl.class);
    }

    public ReferrerUpdateRequest getUpdateRequest() {
        return getInstance(ReferrerUpdateRequest.class);
    }

    public ConfigStore getConfigStore() {
        return getInstance(ConfigStore.class);
    }

    public SmartMonitor getSmartMonitor() {
        return getInstance(SmartMonitor.class);
    }
}

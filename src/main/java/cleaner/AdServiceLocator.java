package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

public class AdServiceLocator extends AdToolsModuleProvider {
    private ADModule adModule;

    public AdServiceLocator(AMApplication application, ADModule module) {
        super(application);
        this.adModule = module;
    }

    /**
     * Returns null for any type not listed below.
     */
    @Override
    protected <T> T createInstance(Class<T> type, String key) {

        if (type == AdConfigStore.class) {
            return (T) new AdConfigStore(application);
        }

        if (type == AdIdleService.class) {
            return (T) new AdIdleService();
        }

        if (type == AdEnvironment.class) {
            return (T) new AdEnvironment(application);
        }

        // Building the info service first resolves the state service, which in turn resolves the
        // remote service.
        if (type == AdInfoService.class) {
            return (T) new AdInfoService(application, getStateService(), adModule);
        }

        if (type == AdStateService.class) {
            return (T) new AdStateService(getRemoteService(), application, adModule);
        }

        // Each remote service gets its own new AdLocalService as its config provider.
        if (type == AdRemoteService.class) {
            return (T) new AdRemoteService(application, new AdLocalService());
        }

        if (type == SceneHandlerCache.class) {
            return (T) new SceneHandlerCache(application, adModule);
        }

        if (type == AdSceneManager.class) {
            return (T) new AdSceneManager(application, adModule);
        }

        return null;
    }

    public AdConfigStore getConfigStore() {
        return getInstance(AdConfigStore.class);
    }

    public SceneHandlerCache getSceneHandlers() {
        return getInstance(SceneHandlerCache.class);
    }

    public AdStateService getStateService() {
        return getInstance(AdStateService.class);
    }

    public AdRemoteService getRemoteService() {
        return getInstance(AdRemoteService.class);
    }

    public AdSceneManager getSceneManager() {
        return getInstance(AdSceneManager.class);
    }
}

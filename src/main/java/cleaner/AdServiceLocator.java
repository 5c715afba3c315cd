/*
 * Builds the ad-side services on request. createInstance maps each requested class to a
 * constructor call, passing in the application, the ad module and other services fetched through
 * the getters. The typed getters ask for each service by class through getInstance.
 */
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
     * Types not listed below are built by the parent provider.
     */
    @Override
    protected <T> T createInstance(Class<T> type, String key) {

        if (type == AdConfigStore.class) {
            return (T) new AdConfigStore(app);
        }

        if (type == AdIdleService.class) {
            return (T) new AdIdleService();
        }

        if (type == AdEnvironment.class) {
            return (T) new AdEnvironment(app);
        }

        if (type == AdInfoService.class) {
            // This branch and the state-service branch call getters while constructing, so
            // building one service can first build the services it depends on, e.g. the state
            // service pulls in the remote service.
            return (T) new AdInfoService(app, getStateService(), adModule);
        }

        if (type == AdStateService.class) {
            return (T) new AdStateService(getRemoteService(), app, adModule);
        }

        if (type == AdRemoteService.class) {
            // Each build of the remote service gets its own new local config provider.
            return (T) new AdRemoteService(app, new AdLocalService());
        }

        if (type == SceneHandlerCache.class) {
            return (T) new SceneHandlerCache(app, adModule);
        }

        if (type == AdSceneManager.class) {
            return (T) new AdSceneManager(app, adModule);
        }

        return super.createInstance(type, key);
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

    /**
     * The ads of the result pages, by entrance.
     */
    public AdSceneManager getResultAds() {
        // Result-page ads come from the same scene manager that getSceneManager gives.
        return getSceneManager();
    }

    /**
     * No exit ad is configured, so leaving the app always goes through its own exit prompt.
     */
    public boolean isExitAllowed() {
        return false;
    }
}

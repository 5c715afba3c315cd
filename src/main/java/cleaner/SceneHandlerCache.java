/*
 * Hands out one frequency limiter per ad entrance, creating each on first request and reusing it
 * afterwards. getLimiter picks the limiter class from the entrance, and getOrCreate looks up the
 * cache by class name plus entrance key. On a miss, create builds the limiter with the
 * application, the ad module and that key. Each limiter stores its counters under keys derived
 * from the entrance key, so entrances sharing a limiter class still count their shows apart.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;

import java.util.HashMap;

public class SceneHandlerCache {
    private AMApplication application;
    private ADModule adModule;
    /**
     * Keyed by class name joined to the entrance key, e.g. the HomeFrequencyLimiter class name
     * followed by home_trash.
     */
    private HashMap<String, Object> handlers;

    public SceneHandlerCache(AMApplication amApplication, ADModule module) {
        this.application = amApplication;
        this.adModule = module;
        handlers = new HashMap<>();
    }

    private <T> T getOrCreate(Class<T> type, String key) {
        String str = type.getName() + key;
        Object handler = handlers.get(str);
        if (handler == null) {
            // Checks again under the map's lock so that two threads asking for the same type don't
            // both create one, nor two types write the map at once.
            synchronized (handlers) {
                handler = handlers.get(str);
                if (handler == null) {
                    handler = create(type, key);
                    handlers.put(str, handler);
                }
            }
        }
        return (T) handler;
    }

    /**
     * Types not listed here give null, which getOrCreate stores and returns.
     */
    private <T> T create(Class<T> type, String key) {
        if (type == HomeFrequencyLimiter.class) {
            return (T) new HomeFrequencyLimiter(application, adModule, key);
        }

        if (type == AppFrequencyLimiter.class) {
            return (T) new AppFrequencyLimiter(application, adModule, key);
        }

        if (type == AppOuterFrequencyLimiter.class) {
            return (T) new AppOuterFrequencyLimiter(application, adModule, key);
        }

        if (type == FunctionFrequencyLimiter.class) {
            return (T) new FunctionFrequencyLimiter(application, adModule, key);
        }

        if (type == DeferredAppFrequencyLimiter.class) {
            return (T) new DeferredAppFrequencyLimiter(application, adModule, key);
        }

        return null;
    }

    /**
     * UNKNOWN matches no case and gives null. APP_INSTALL, APP_UNINSTALL and AUTO_CLEAN share
     * AppFrequencyLimiter but each gets its own instance and counters, since the cache key
     * includes the entrance key.
     */
    public SceneLimiter getLimiter(AdEntrance entranceType) {
        switch (entranceType) {
            case APP_INSTALL:
            case APP_UNINSTALL:
            case AUTO_CLEAN: {
                return getOrCreate(AppFrequencyLimiter.class, entranceType.getKey());
            }
            case SPLASH:
            case TRIGGER:
            case LANDING:
            case HOME_TRASH_COMPLETED:
            case HOME_TRASH_INTERSTITIAL:
            case HOME_POWER_COMPLETED:
            case HOME_POWER_INTERSTITIAL:
            case HOME_CPU_COMPLETED:
            case HOME_CPU_INTERSTITIAL:
            case HOME_BOOST_COMPLETED:
            case HOME_BOOST_INTERSTITIAL:
            case LANDING_INTERSTITIAL:
                return getOrCreate(HomeFrequencyLimiter.class, entranceType.getKey());


            case FUNCTION_BOOST:
            case FUNCTION_POWER:
            case FUNCTION_COOL: {
                return getOrCreate(FunctionFrequencyLimiter.class, entranceType.getKey());
            }
            case APP_OUTER_AD: {
                return getOrCreate(AppOuterFrequencyLimiter.class, entranceType.getKey());
            }
            // Deferred entrances have their own keys such as app_install_defer, so their counts
            // stay apart from the matching immediate entrance.
            case APP_INSTALL_DEFER:
            case APP_UNINSTALL_DEFER:
            case AUTO_CLEAN_DEFER: {
                return getOrCreate(DeferredAppFrequencyLimiter.class, entranceType.getKey());
            }
        }

        return null;
    }
}

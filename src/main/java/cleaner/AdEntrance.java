/*
 * Lists the places where an ad can appear, each with a string key, the scene class that handles it
 * and either one scene id or a set of ids. getScene builds the scene by reflection the first time
 * it is asked for and keeps it in the constant. Every caller of one entrance therefore shares a
 * single scene for the life of the process. fromKey turns a stored key back into its constant.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.adscene.AdScene;
import com.tools.ad.adscene.func.FunctionScene;
import com.tools.ad.adscene.inner.CommonInterstitialScene;
import com.tools.ad.adscene.inner.CommonScene;
import com.tools.ad.adscene.inner.FuncInterstitialScene;
import com.tools.ad.adscene.inner.LandingScene;
import com.tools.ad.adscene.inner.SplashInterstitialScene;
import com.tools.ad.adscene.inner.TriggerScene;
import com.tools.ad.adscene.outer.AppOuterDeferScene;
import com.tools.ad.adscene.outer.AppOuterScene;
import com.tools.ad.adscene.outer.AppScene;
import com.tools.ad.adscene.outer.AutoCleanScene;

import java.lang.reflect.InvocationTargetException;

public enum AdEntrance {
    /**
     * UNKNOWN has no scene class, so getScene on it throws NullPointerException.
     */
    UNKNOWN("unknown", null),



    FUNCTION_BOOST("function_boost", FunctionScene.class, 400003),
    FUNCTION_POWER("function_power", FunctionScene.class, 400001),
    FUNCTION_COOL("function_cool", FunctionScene.class, 400002),


    LANDING("landing", LandingScene.class, 600011),
    LANDING_INTERSTITIAL("landing_inset", CommonInterstitialScene.class, 600012),
    /**
     * Entrances given an id array keep sceneId at 0 and expose the ids through getSceneIds;
     * single-id entrances leave getSceneIds null.
     */
    SPLASH("splash", SplashInterstitialScene.class, new int[]{600001, 600013}),
    TRIGGER("trigger", TriggerScene.class, 600002),

    HOME_TRASH_COMPLETED("home_trash", CommonScene.class, 600003),
    HOME_TRASH_INTERSTITIAL("home_trash_inset", FuncInterstitialScene.class, 600004),

    HOME_POWER_COMPLETED("home_power", CommonScene.class, 600005),
    HOME_POWER_INTERSTITIAL("home_power_inset", FuncInterstitialScene.class, 600006),

    HOME_CPU_COMPLETED("home_cpu", CommonScene.class, 600007),
    HOME_CPU_INTERSTITIAL("home_cpu_inset", FuncInterstitialScene.class, 600008),

    HOME_BOOST_COMPLETED("home_boost", CommonScene.class, 600009),
    HOME_BOOST_INTERSTITIAL("home_boost_inset", FuncInterstitialScene.class, 600010),

    APP_OUTER_AD("app_outer", AppOuterScene.class, new int[]{800001, 800002, 800003}),
    APP_INSTALL("app_install", AppScene.class, 700006),
    APP_UNINSTALL("app_uninstall", AppScene.class, 700007),
    AUTO_CLEAN("auto_clean", AutoCleanScene.class, 700008),


    APP_INSTALL_DEFER("app_install_defer", AppOuterDeferScene.class, 700016),
    APP_UNINSTALL_DEFER("app_uninstall_defer", AppOuterDeferScene.class, 700017),
    AUTO_CLEAN_DEFER("auto_clean_defer", AppOuterDeferScene.class, 700018);

    private final String key;
    /**
     * Not final: getScene fills it in from the built scene when it is 0, as for SPLASH and
     * APP_OUTER_AD.
     */
    private int sceneId;
    private int[] sceneIds;
    private Class<? extends AdScene> sceneClass;
    /**
     * Cached scene; null until the first successful getScene.
     */
    private AdScene scene;

    AdEntrance(String key, Class<? extends AdScene> sceneClass) {
        this.key = key;
        this.sceneId = 0;
        this.sceneClass = sceneClass;
    }

    AdEntrance(String key, Class<? extends AdScene> sceneClass, int sceneId) {
        this.key = key;
        this.sceneId = sceneId;
        this.sceneClass = sceneClass;
    }

    AdEntrance(String key, Class<? extends AdScene> sceneClass, int[] sceneIds) {
        this.key = key;
        this.sceneIds = sceneIds;
        this.sceneClass = sceneClass;
    }

    public String getKey() {
        return key;
    }

    public int getSceneId() {
        return sceneId;
    }

    public int[] getSceneIds() {
        return sceneIds;
    }

    public AdScene getScene() {
        if (sceneClass == null) {
            throw new NullPointerException("viewProducer in EntranceType can not be null");
        }

        if (scene != null) {
            return scene;
        }

        try {
            // Each scene class needs a public constructor taking the application and the entrance.
            // Without one the lookup fails and the method ends in IllegalStateException.
            scene = sceneClass.getConstructor(AMApplication.class, AdEntrance.class).newInstance(AMApplication.getInstance(), this);
            // An entrance built without a single id takes the id its new scene reports.
            if (sceneId == 0) {
                sceneId = scene.getSceneId();
            }
            return scene;
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("the viewController in EntranceType can not be instantiate");
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("the constructor of class " + sceneClass.getName() + " in EntranceType can not be access");
        } catch (NoSuchMethodException e) {
            // These failures only print their stack trace and fall through to the
            // IllegalStateException below.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("unknown error");
    }

    /**
     * Linear search by key, e.g. "home_trash" gives HOME_TRASH_COMPLETED; a key with no match
     * throws IllegalArgumentException rather than giving UNKNOWN.
     */
    public static AdEntrance fromKey(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        AdEntrance[] entranceTypes = values();
        for (AdEntrance entranceType : entranceTypes) {
            if (entranceType.getKey().equals(name)) {
                return entranceType;
            }
        }
        throw new IllegalArgumentException(name + " is not a hold by constant in " + AdEntrance.class.getName());
    }
}

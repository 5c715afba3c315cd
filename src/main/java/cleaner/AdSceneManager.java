package cleaner;

import android.view.View;

import com.hm.base.android.mob.AMApplication;
import com.tools.ad.ADModule;
import com.tools.ad.adscene.AdScene;
import com.tools.ad.adscene.AdStrategyScene;

public class AdSceneManager {
    private AMApplication application;
    private ADModule adModule;

    public AdSceneManager(AMApplication amApplication, ADModule module) {
        this.application = amApplication;
        this.adModule = module;
    }

    /**
     * Same as checkAvailable with false. The flag is passed straight to the scene's loadAd.
     */
    public boolean isAvailable(AdEntrance entranceType) {
        return checkAvailable(entranceType, false);
    }

    public boolean checkAvailable(AdEntrance entranceType, boolean check) {
        AdScene scene = entranceType.getScene();
        return scene.loadAd(check);
    }

    /**
     * Throws ClassCastException if the entrance's scene is not an AdStrategyScene.
     */
    public AdStrategyScene getStrategyScene(AdEntrance type) {
        AdScene scene = type.getScene();
        return (AdStrategyScene) scene;
    }

    public View getView(AdEntrance entranceType) {
        AdScene handler = entranceType.getScene();
        return handler.getAdView();
    }

    public void show(AdEntrance entranceType) {
        AdScene scene = entranceType.getScene();
        scene.showAd();
    }

    public AdScene getScene(AdEntrance entranceType) {
        return entranceType.getScene();
    }

    public boolean isSceneReady(AdEntrance entranceType) {
        return isAvailable(entranceType);
    }

    /**
     * The entrance's scene while its interstitial is on screen, else null.
     */
    public AdScene getShowingScene(AdEntrance entranceType) {
        AdScene scene = entranceType.getScene();
        if (scene instanceof AdStrategyScene && ((AdStrategyScene) scene).isShowing()) {
            return scene;
        }
        return null;
    }

    /**
     * The result page's ad of an entrance; its getView() gives the card.
     */
    public AdScene getAd(AdEntrance entranceType) {
        return entranceType.getScene();
    }

    /**
     * An outside event (an install, a removal) starts loading the entrance's ad.
     */
    public void trigger(AdEntrance entranceType) {
        checkAvailable(entranceType, true);
    }

    /**
     * The user comes to a place with an ad: a loaded interstitial shows; otherwise the ad starts
     * loading (a card shows where its view is placed).
     */
    public void onEnter(AdEntrance entranceType) {
        if (checkAvailable(entranceType, true)) {
            show(entranceType);
        }
    }

    /**
     * The user leaves a place with an ad: its next ad starts loading for the next visit.
     */
    public void onLeave(AdEntrance entranceType) {
        checkAvailable(entranceType, true);
    }
}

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
}

/*
 * Adapts the wrapped controller to AdPlaybackController by forwarding update to its p method and
 * isActive to its e method.
 */
package cleaner;

public class AdControllerListener implements AdPlaybackController {

    final com.applovin.impl.adview.ck controller;

    public AdControllerListener(com.applovin.impl.adview.ck controller) {
        this.controller = controller;
    }

    @Override
    public void update() {
        controller.p();
    }

    @Override
    public boolean isActive() {
        return controller.e();
    }

}

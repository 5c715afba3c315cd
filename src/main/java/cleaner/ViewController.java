/*
 * Controller that owns a view reference, a list of child references and an owner, and tears them
 * down exactly once through release.
 */
package cleaner;

import android.view.View;

import java.util.List;

public class ViewController extends Releasable {
    private String tag;
    private boolean shown;
    private boolean destroyed;
    private ViewReference viewRef;
    private List<ViewReference> children;
    private ViewControllerOwner owner;

    @Override public void release() {
        if (destroyed) {
            return;
        }
        // Children are cleared before destroyed is set, because clearChildren does nothing once
        // the controller is destroyed.
        viewRef.clear();
        clearChildren();
        destroyed = true;
        // The owner is finished before the manager removes this controller and detached after it,
        // then dropped, so getOwner returns null from this point on.
        getOwner().finish();
        ViewControllerManager.getInstance().remove(ViewController.this);
        getOwner().detach();
        this.owner = null;
    }

        public void clearChildren() {
        if (destroyed) {
            return;
        }
        children.clear();
    }

        public List<ViewReference> getChildren() {
        return children;
    }

        public ViewControllerOwner getOwner() {
        return owner;
    }

        public String getTag() {
        return tag;
    }

        public View getView() {
        return viewRef.get();
    }

        public boolean isVisible() {
        return shown && !destroyed;
    }
}

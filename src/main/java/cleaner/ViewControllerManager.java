/*
 * Singleton that tracks all view controllers and the visible subset, and stops the
 * VisibilityTracker when the last visible controller goes away.
 */
package cleaner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ViewControllerManager {

    public static ViewControllerManager getInstance() {
        return instance;
    }

    private static ViewControllerManager instance = new ViewControllerManager();

    private final ArrayList<ViewController> allControllers = new ArrayList<>();
    private final ArrayList<ViewController> visibleControllers = new ArrayList<>();
    private ViewControllerManager() {}

    public void remove(ViewController controller) {

        // Captured before removal, so the tracker is stopped only on the transition from some
        // visible controllers to none, not on every removal while none are visible.
        boolean hadVisible = hasVisible();

        allControllers.remove(controller);
        visibleControllers.remove(controller);

        if (hadVisible && !hasVisible()) {
            VisibilityTracker.getInstance().stop();
        }
    }

    public Collection<ViewController> getAll() {
        // Returns a read-only live view: callers cannot modify the list, but they see later
        // changes to it.
        return Collections.unmodifiableCollection(allControllers);
    }

    public Collection<ViewController> getVisible() {
        return Collections.unmodifiableCollection(visibleControllers);
    }

    public boolean hasVisible() {
        return visibleControllers.size() > 0;
    }
}

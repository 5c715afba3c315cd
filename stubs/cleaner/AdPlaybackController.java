// Stand-in for an AppLovin internal (the app's copies call it AdPlaybackController): a countdown's callback, updated on each tick while active.
package cleaner;

public interface AdPlaybackController {
    void update();

    boolean isActive();
}

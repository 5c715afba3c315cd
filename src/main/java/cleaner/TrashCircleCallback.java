/*
 * The circle view reports its animation stages through these methods and asks the implementer for
 * the ring colour.
 */
package cleaner;

/**
 * Events of the home circle (TrashGreatCircleView) while it cleans, replays a scan or shrinks.
 */
public interface TrashCircleCallback {

    void onCleanAnimationEnd();

    void onRescanAnimationEnd();

    void onShrinkEnd();

    /** Degrees of the ring still to clear, 360 down to 0. */
    void onCleanProgress(int endProgress);

    int getCircleColor();
}

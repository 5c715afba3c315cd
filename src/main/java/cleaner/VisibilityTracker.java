/*
 * An eagerly created singleton holding one flag that starts true; stop clears it, and nothing here
 * sets it back.
 */
package cleaner;

/**
 * Tracks whether any ViewController is on screen; stopped when the last visible one goes.
 */
public class VisibilityTracker {

    private static final VisibilityTracker instance = new VisibilityTracker();

    /**
     * Volatile, so a stop made on one thread is seen by readers on other threads.
     */
    private volatile boolean tracking = true;

    public static VisibilityTracker getInstance() {
        return instance;
    }

    public void stop() {
        tracking = false;
    }
}

/*
 * Gets timeout notices from AdTimer on the main thread.
 */
package cleaner;

public interface TimeoutListener {
    void onTimeout();
}

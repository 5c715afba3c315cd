/*
 * Start and stop notices, which MainLooperTask sends on two different threads.
 */
package cleaner;

public interface TaskCallback {
    void onStart();

    void onStop();
}

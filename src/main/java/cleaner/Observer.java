/*
 * Gets each dispatched event twice: onProcess off the main thread, then onResult on it.
 */
package cleaner;

public interface Observer {
    void onResult(Object event);

    void onProcess(Object event);
}

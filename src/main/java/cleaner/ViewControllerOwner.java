/*
 * Implemented by whatever hosts a controller; both callbacks take no arguments and return nothing.
 */
package cleaner;

/**
 * What hosts a ViewController: it is finished, then detached, when the controller is released.
 */
public interface ViewControllerOwner {

    void finish();

    void detach();
}

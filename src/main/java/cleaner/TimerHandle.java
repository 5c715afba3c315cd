/*
 * Marker type implemented by AdTimer; it declares no methods.
 */
package cleaner;

public interface TimerHandle {

}

/*
 * Marker type implemented by MainLooperTask; it declares no methods.
 */
package cleaner;

public interface MainTask {

}

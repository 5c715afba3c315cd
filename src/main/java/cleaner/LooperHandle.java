/*
 * Marker type implemented by LooperThread; it declares no methods.
 */
package cleaner;

public interface LooperHandle {

}

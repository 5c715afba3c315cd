/*
 * Empty marker interface; it declares no methods for implementers.
 */
package cleaner;

public interface ScanFilter{
}

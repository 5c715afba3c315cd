/*
 * Marker joining ScanFilter and ProcessFilter into one declared type.
 */
package cleaner;

public interface ProcessInfoApi extends ScanFilter,ProcessFilter {
}

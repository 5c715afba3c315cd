package cleaner;

/**
 * Extending AdMarker makes ServiceLocator create and cache one shared JunkScanner.
 */
public interface JunkScannerApi extends AdMarker {
}

package cleaner;

/**
 * Extending SharedInstance makes ServiceLocator create and cache one shared JunkScanner.
 */
public interface JunkScannerApi extends SharedInstance {
}

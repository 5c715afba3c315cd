package cleaner;

/**
 * As a SharedInstance, AppCacheScanner is created once and then shared.
 */
public interface AppCacheScannerApi extends SharedInstance,SnapshotSource<Object> {
}

package cleaner;

/**
 * As an AdMarker, AppCacheScanner is created once and then shared.
 */
public interface AppCacheScannerApi extends AdMarker,SnapshotSource<Object> {
}

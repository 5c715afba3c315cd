package cleaner;

/**
 * As an AdMarker, CacheCleaner is created once and then shared by ServiceLocator.
 */
public interface CacheCleanerApi extends AdMarker, SnapshotSource<Object> {
}

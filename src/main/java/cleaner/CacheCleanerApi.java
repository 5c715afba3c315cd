package cleaner;

/**
 * As a SharedInstance, CacheCleaner is created once and then shared by ServiceLocator.
 */
public interface CacheCleanerApi extends SharedInstance, SnapshotSource<Object> {
}

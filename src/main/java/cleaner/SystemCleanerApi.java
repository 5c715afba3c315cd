package cleaner;

/**
 * As a SharedInstance, SystemCleaner is created once and then shared by ServiceLocator.
 */
public interface SystemCleanerApi extends SharedInstance, SnapshotSource<Object> {
}

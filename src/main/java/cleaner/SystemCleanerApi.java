package cleaner;

/**
 * As an AdMarker, SystemCleaner is created once and then shared by ServiceLocator.
 */
public interface SystemCleanerApi extends AdMarker, SnapshotSource<Object> {
}

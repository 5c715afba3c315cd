package cleaner;

/**
 * As a SharedInstance, ProcessScanner is created once and then shared.
 */
public interface ProcessScannerApi extends SharedInstance,SnapshotSource<Object> {
}

package cleaner;

/**
 * As an AdMarker, ProcessScanner is created once and then shared.
 */
public interface ProcessScannerApi extends AdMarker,SnapshotSource<Object> {
}

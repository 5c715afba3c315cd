/*
 * Callbacks through which MediaScanner reports each counted file and, at the end, the per-kind
 * totals.
 */
package cleaner;

/**
 * Hears a media scan; calls arrive on the UI thread.
 */
public interface FileScanListener {

    /**
     * The total size of one kind of file, once the scan has counted it.
     */
    void onFileSizeChanged(FileType type, long size);

    void onEvent(String path, int dataType, long size);
}

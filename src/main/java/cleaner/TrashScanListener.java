package cleaner;

/**
 * Hears a home trash scan; every call comes on the main thread.
 */
public interface TrashScanListener {

    /** The path being looked at, the percent done and the trash size found so far. */
    void onScanProgress(String path, int progress, long size);

    /** The scan ended, finished or cancelled; its result is complete. */
    void onScanComplete();

    /** The last finished scan is handed back instead of a new one. */
    void onRescanRequested();

    /** Size found of one kind, once that kind is done. */
    void onTrashCategoryUpdate(TrashType category, long trashSize);
}

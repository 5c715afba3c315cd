/*
 * Callback interface with a single completion method and no result or error argument.
 */
package cleaner;

/**
 * Told on the main thread when ScanTask.clean has deleted its items.
 */
public interface CleanCallback {
    void onComplete();
}

/*
 * Keeps one media scan of the external storage root. Callers can start a fresh scan or reuse the
 * last finished result. Both methods are synchronized, so lastScan is read and replaced under one
 * lock.
 */
package cleaner;

import android.os.Environment;

/**
 * Starts media scans of the phone's shared storage.
 */
public class ScanManager {
    private static ScanManager instance;
    private MediaScanner lastScan;

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    /**
     * Starts a scan reporting to listener; quiet leaves out the report of each file found. With
     * reuseLast and a finished last scan, that scan is handed back and its totals reported again.
     */
    public synchronized MediaScanner startScan(final FileScanListener listener, boolean reuseLast, boolean quiet) {
        if (reuseLast && lastScan != null && lastScan.getResult() != null) {
            final MediaScanner.Result result = lastScan.getResult();
            // Posting with zero delay returns lastScan to the caller first, and the totals reach
            // listener later as a posted task. The quiet flag is not used on this path.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaScanner.reportSizes(listener, result);
                }
            }, 0);
            return lastScan;
        }
        // An unfinished last scan is dropped from lastScan, not stopped.
        lastScan = new MediaScanner(listener, quiet);
        lastScan.execute(Environment.getExternalStorageDirectory());
        return lastScan;
    }
}

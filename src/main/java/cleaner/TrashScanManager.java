/*
 * A lazily created singleton that starts home trash scans and remembers the most recent ScanTask.
 * A caller that asks to reuse results can then get a finished task back instead of scanning again.
 * Both public methods are synchronized, so two callers cannot create two instances or race on
 * lastTask.
 */
package cleaner;

import com.tools.cleanmaster.CleanApplication;

/**
 * Starts home trash scans and keeps the last one.
 */
public class TrashScanManager {

    private static TrashScanManager instance;

    private ScanTask lastTask;

    /** The first call also starts the clean engine's module registry. */
    public static synchronized TrashScanManager getInstance() {
        if (instance == null) {
            CleanerServiceLocator.init(CleanApplication.getInstance());
            instance = new TrashScanManager();
        }
        return instance;
    }

    /**
     * Starts a scan reporting to listener; quiet leaves out progress reports. With reuseLast and a
     * finished last scan, that scan is handed back and the listener gets onRescanRequested.
     */
    public synchronized ScanTask startScan(final TrashScanListener listener, boolean reuseLast, boolean quiet) {
        if (reuseLast && lastTask != null && lastTask.isFinished()) {
            // Posted with no delay instead of called inline, so the listener hears
            // onRescanRequested only after startScan has returned the task.
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onRescanRequested();
                }
            }, 0);
            return lastTask;
        }
        // An unfinished last task is simply replaced here; this method does not stop it.
        lastTask = new ScanTask(CleanApplication.getInstance(), listener, quiet);
        lastTask.start();
        return lastTask;
    }
}

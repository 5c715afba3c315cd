/*
 * Runs one trash scan on a thread made by start, in a fixed order. First come rule folders whose
 * top folder exists, then caches of installed packages, then APK files under the top folders. Each
 * phase adds items to the shared result and to foundSize, which only the scan thread writes, and
 * then posts a per-category total. Progress, totals and completion are posted to the main thread
 * through ThreadUtils. cancel sets a volatile flag that the loops check, and a cancelled scan
 * still reaches onScanComplete. clean deletes chosen items on a separate thread.
 */
package cleaner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One home trash scan on its own thread: rule folders from TrashDatabase, app caches, then APK
 * files. It reports to its listener on the main thread and always ends with onScanComplete, also
 * when cancelled.
 */
public class ScanTask implements Runnable {

    /** Folder levels below each top folder that the APK walk enters. */
    private static final int APK_DEPTH = 6;

    private final Context context;
    private final TrashScanListener listener;
    private final boolean quiet;
    /**
     * Filled only by the scan thread. finished is set after the last add, so a thread that reads
     * finished as true sees every item.
     */
    private final TrashScanResult result = new TrashScanResult();
    private final FileCleanerApi engine;
    private volatile boolean cancelled;
    private volatile boolean finished;
    private Thread thread;
    /**
     * The sum of every found item's size across all categories, sent with each progress report.
     */
    private long foundSize;
    /**
     * Uptime of the last progress report. Starting at 0 lets the first report through.
     */
    private long lastReport;

    ScanTask(Context context, TrashScanListener listener, boolean quiet) {
        this.context = context;
        this.listener = listener;
        this.quiet = quiet;
        engine = (FileCleanerApi) CleanerServiceLocator.getInstance().resolve(FileCleanerApi.class);
    }

    void start() {
        // A second call makes another thread that adds to the same result and totals.
        thread = new Thread(this, "trash-scan");
        thread.start();
    }

    /** Stops the scan soon; onScanComplete still follows with what was found so far. */
    public void cancel(boolean mayInterrupt) {
        cancelled = true;
        if (mayInterrupt && thread != null) {
            // The interrupt is optional. The loops stop on the cancelled flag either way, checked
            // for each rule, each package and each walked path.
            thread.interrupt();
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public TrashScanResult getResult() {
        return result;
    }

    /** Deletes the items on a worker thread, then tells the callback. */
    public void clean(final CleanCallback callback, final List<TrashItem> items) {
        // Runs apart from the scan thread. Items are cleaned in list order, and the callback runs
        // on the main thread only after all of them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (TrashItem item : items) {
                    item.clean();
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
            }
        }, "trash-clean").start();
    }

    @Override
    public void run() {
        File root = Environment.getExternalStorageDirectory();
        List<String> packages = new ArrayList<>();
        // Installed package names are gathered once and shared by the rule and cache phases.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        File[] topDirs = root.listFiles();
        // listFiles gives null for an unreadable root. The empty array then makes the rule phase
        // return early and the APK phase do nothing.
        if (topDirs == null) {
            topDirs = new File[0];
        }
        scanRules(root, topDirs, packages);
        scanCaches(packages);
        scanApks(topDirs);
        // Set before completion is posted, so isFinished is already true inside onScanComplete.
        finished = true;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onScanComplete();
            }
        });
    }

    /**
     * Rules whose top folder exists here: junk of installed apps, and leftovers whose owners are
     * not installed. Folder and package names go to the database as PathHasher hashes.
     */
    private void scanRules(File root, File[] topDirs, List<String> packages) {
        List<String> dirHashes = new ArrayList<>();
        for (File dir : topDirs) {
            // Only folders are hashed, so top-level plain files can never match a rule.
            if (dir.isDirectory()) {
                dirHashes.add(PathHasher.hash(dir.getName()));
            }
        }
        List<String> packageHashes = new ArrayList<>();
        for (String packageName : packages) {
            packageHashes.add(PathHasher.hash(packageName));
        }
        // With no folders the database is not queried. With a null answer, neither rule category
        // total is sent. The value 2 is passed as it stands.
        ScanResult rules = dirHashes.isEmpty() ? null
                : TrashDatabase.getInstance().queryCleanItems(dirHashes, packageHashes, 2);
        if (rules == null) {
            return;
        }
        List<ItemRecord> apps = rules.apps != null ? rules.apps : Collections.<ItemRecord>emptyList();
        for (ItemRecord entry : apps) {
            // Each phase reports a fixed progress value: 10 for app junk rules, 20 for leftovers
            // and 30 for caches.
            AppTrashItem item = ruleItem(root, entry.path, entry.name, TrashType.APP_TRASH_FILE, 10);
            if (item != null) {
                // Only a kept item gets the record's label as its cacheName.
                item.cacheName = entry.label;
            }
        }
        reportCategory(TrashType.APP_TRASH_FILE);
        List<FileRecord> files = rules.files != null ? rules.files : Collections.<FileRecord>emptyList();
        for (FileRecord record : files) {
            ruleItem(root, record.path, record.name, TrashType.RESIDUAL_FILE, 20);
        }
        reportCategory(TrashType.RESIDUAL_FILE);
    }

    private AppTrashItem ruleItem(File root, String path, String label, TrashType category, int progress) {
        File folder = new File(root, path);
        // Once cancelled, every remaining rule returns here at once. The loops then finish quickly
        // and both rule category totals still go out.
        if (cancelled || !folder.exists()) {
            return null;
        }
        long size = engine.findDirectoryInfo(folder.getPath(), -1).getSize();
        // Progress is reported before the size test, so empty folders still advance the display.
        report(folder.getPath(), progress);
        if (size <= 0) {
            return null;
        }
        AppTrashItem item = new AppTrashItem();
        item.category = category;
        item.regular = true;
        item.label = label;
        item.path = folder.getPath();
        // A mutable list with one element, the same path.
        item.paths = new ArrayList<>(Collections.singletonList(item.path));
        item.size = size;
        found(item);
        return item;
    }

    private void scanCaches(List<String> packages) {
        for (String packageName : packages) {
            File cache = CacheUtil.getCacheDir(packageName);
            // Checked for each package, after its cache folder is resolved. Returning here also
            // skips the APP_CACHE total.
            if (cancelled) {
                return;
            }
            if (!cache.isDirectory()) {
                continue;
            }
            // The value -1 is passed to findDirectoryInfo as it stands. Only a cache with a size
            // above zero becomes an item.
            long size = engine.findDirectoryInfo(cache.getPath(), -1).getSize();
            report(cache.getPath(), 30);
            if (size > 0) {
                CacheTrashItem item = new CacheTrashItem(context);
                item.category = TrashType.APP_CACHE;
                item.target = packageName;
                item.path = cache.getPath();
                item.size = size;
                found(item);
            }
        }
        reportCategory(TrashType.APP_CACHE);
    }

    /** Walks each top folder in turn; progress runs from 40 to 100 percent over them. */
    private void scanApks(File[] topDirs) {
        for (int i = 0; i < topDirs.length && !cancelled; i++) {
            EnumDirFileApi files = engine.enumerateDirectory(topDirs[i].getPath(), APK_DEPTH);
            String path;
            while (!cancelled && (path = files.next()) != null) {
                // Integer math multiplies first. With 4 top folders, folders 0 to 3 report 40, 55,
                // 70 and 85.
                report(path, 40 + 60 * i / topDirs.length);
                // The engine does the pattern test. The size is the file's length in bytes, which
                // is 0 if the file no longer exists.
                if (engine.matchPath(path, "*.apk")) {
                    ApkTrashItem item = new ApkTrashItem();
                    item.path = path;
                    item.size = new File(path).length();
                    found(item);
                }
            }
        }
        reportCategory(TrashType.APK_FILE);
    }

    private void found(TrashItem item) {
        result.add(item);
        foundSize += item.size;
    }

    /** Progress goes out at most every 50 ms. */
    private void report(final String path, final int progress) {
        long now = SystemClock.uptimeMillis();
        // quiet mutes only progress; category totals and completion are still posted. For example,
        // with reports at uptime 1000 and 1030 ms the second is dropped, while one at 1050 goes
        // out.
        if (quiet || now - lastReport < 50) {
            return;
        }
        lastReport = now;
        // Copied now because foundSize keeps changing on the scan thread before the posted task
        // runs.
        final long size = foundSize;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onScanProgress(path, progress, size);
            }
        });
    }

    private void reportCategory(final TrashType category) {
        long size = 0;
        // Every item of a category is added before that category's total is taken, so the sum is
        // final. For example, cache items of 10 and 20 bytes give 30.
        for (TrashItem item : result.getItems()) {
            if (item.category == category) {
                size += item.size;
            }
        }
        final long categorySize = size;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onTrashCategoryUpdate(category, categorySize);
            }
        });
    }
}

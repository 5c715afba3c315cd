/*
 * An AsyncTaskRunner whose background step walks each root recursively and sorts files into a
 * fresh Result, and whose post step publishes that Result and reports the three totals. Unless
 * quiet, each counted file is also posted to the listener's onEvent while the walk runs. result is
 * assigned only after the walk ends, so getResult gives null until then and a complete Result
 * afterwards.
 */
package cleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Walks storage on a worker thread for images, videos and large files (10 MB and over, of any
 * kind), skipping hidden ones. When done it keeps the result and gives the listener each kind's
 * total size.
 */
public class MediaScanner extends AsyncTaskRunner<File, Void, MediaScanner.Result> {
    /**
     * 10 MiB, 10,485,760 bytes; a file of exactly that length counts as large.
     */
    static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;
    private static final String[] IMAGES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEOS = {"mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "rmvb", "webm"};

    private final FileScanListener listener;
    private final boolean quiet;
    private volatile Result result;

    MediaScanner(FileScanListener listener, boolean quiet) {
        this.listener = listener;
        this.quiet = quiet;
    }

    /**
     * The finished scan's result, or null while it runs.
     */
    public Result getResult() {
        return result;
    }

    @Override
    protected Result doInBackground(File... roots) {
        Result found = new Result();
        for (File root : roots) {
            walk(root, found);
        }
        return found;
    }

    @Override
    protected void onPostExecute(Result found) {
        result = found;
        reportSizes(listener, found);
    }

    /**
     * Static and package-visible, taking any listener and Result; calls onFileSizeChanged once per
     * kind in enum order, IMAGE_FILE, VIDEO_FILE, LARGE_FILE, with 0 for a kind that has no files.
     */
    static void reportSizes(FileScanListener listener, Result found) {
        for (FileType type : FileType.values()) {
            listener.onFileSizeChanged(type, found.getSize(type));
        }
    }

    private void walk(File dir, Result found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Hidden names skip whole folders as well as files, so nothing under a dot folder is
            // counted.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                walk(file, found);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.ENGLISH);
            // The extension is the text after the last dot; with no dot, lastIndexOf gives -1 and
            // the whole name is used, so "Photo.JPG" gives "jpg" and "readme" gives "readme".
            String ext = name.substring(name.lastIndexOf('.') + 1);
            if (contains(IMAGES, ext)) {
                add(found, FileType.IMAGE_FILE, file);
            } else if (contains(VIDEOS, ext)) {
                add(found, FileType.VIDEO_FILE, file);
            }
            // Checked apart from the kind, so a 15 MB video is added to both VIDEO_FILE and
            // LARGE_FILE and counts in both totals.
            if (file.length() >= LARGE_FILE_SIZE) {
                add(found, FileType.LARGE_FILE, file);
            }
        }
    }

    /**
     * Counts the file and, unless quiet, tells the listener of it on the UI thread.
     */
    private void add(Result found, final FileType type, final File file) {
        found.add(type, file);
        if (!quiet) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The length is read again when the runnable runs, not when the file was
                    // counted.
                    listener.onEvent(file.getAbsolutePath(), type.ordinal(), file.length());
                }
            });
        }
    }

    private static boolean contains(String[] names, String name) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Files found per kind and their total sizes.
     */
    public static class Result {
        private final Map<FileType, List<File>> files = new EnumMap<FileType, List<File>>(FileType.class);
        private final Map<FileType, Long> sizes = new EnumMap<FileType, Long>(FileType.class);

        /**
         * Every kind starts with an empty list and size 0, so getSize and getFiles never get null
         * for any FileType.
         */
        public Result() {
            for (FileType type : FileType.values()) {
                files.put(type, new ArrayList<File>());
                sizes.put(type, 0L);
            }
        }

        void add(FileType type, File file) {
            files.get(type).add(file);
            // File.length() gives 0 for a file that no longer exists, so such a file is listed but
            // adds nothing.
            sizes.put(type, sizes.get(type) + file.length());
        }

        public long getSize(FileType type) {
            return sizes.get(type);
        }

        public List<File> getFiles(FileType type) {
            return files.get(type);
        }
    }
}

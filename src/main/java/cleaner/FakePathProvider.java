/*
 * One list serves as both the queue and the visit order: index i walks forward while child folders
 * are appended behind it, so the top-level folders of storage come first, then their subfolders.
 */
package cleaner;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Paths shown while a recent scan is replayed: real folders of shared storage, breadth first.
 */
public class FakePathProvider {

    private static final int MAX_PATHS = 20;

    public static String[] getPaths(Context context) {
        List<String> paths = new ArrayList<>();
        List<File> queue = new ArrayList<>();
        queue.add(Environment.getExternalStorageDirectory());
        // The loop ends when the queue runs out or 20 paths are collected; a storage root with 25
        // subfolders gives the first 20 in listFiles order and none of their subfolders.
        for (int i = 0; i < queue.size() && paths.size() < MAX_PATHS; i++) {
            File[] children = queue.get(i).listFiles();
            // listFiles gives null for a folder it can't read; that folder is skipped, and an
            // unreadable root leaves the result empty.
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory() && paths.size() < MAX_PATHS) {
                    paths.add(child.getPath());
                    queue.add(child);
                }
            }
        }
        return paths.toArray(new String[0]);
    }
}

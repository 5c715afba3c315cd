/*
 * Finds and empties a package's cache folder in external storage.
 */
package cleaner;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App caches in shared storage: Android/data/PACKAGE/cache.
 */
public class CacheUtil {

    public static File getCacheDir(String packageName) {
        // The path is only built, not checked; the folder may not exist.
        return new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache");
    }

    /** Empties the cache folder of the package named by target; the folder itself stays. */
    public static void clean(Context context, String target) {
        File[] children = getCacheDir(target).listFiles();
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted.
        if (children != null) {
            for (File child : children) {
                FileUtil.delete(child);
            }
        }
    }
}

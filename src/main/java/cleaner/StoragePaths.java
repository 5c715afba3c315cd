/*
 * Records the absolute paths of the app's cache and files directories once, at construction, from
 * the given Context.
 */
package cleaner;

import android.content.Context;

public class StoragePaths
{
    public static final String TAG = "abe";
    private String cacheDir;
    private String filesDir;

    public StoragePaths(Context context) {
        this.cacheDir = context.getCacheDir().getAbsolutePath();
        this.filesDir = context.getFilesDir().getAbsolutePath();
    }
}

/*
 * Builds the shared storage and package state that the trash scan tests run against. setUp pauses
 * choreographer frames, installs one demo package and writes files of known sizes. idleUntil then
 * lets a test move the main looper forward in small steps while worker threads keep running.
 */
package cleaner;

import android.content.pm.PackageInfo;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Trash laid out in Robolectric's shared storage.
 */
public class TrashFixture {

    /**
     * Installs com.demo.gallery (its junk and cache are found, its leftovers are not) and lays out
     * files. Frames wait for the test to advance the clock, as the scan circle redraws endlessly.
     */
    public static void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        PackageInfo gallery = new PackageInfo();
        gallery.packageName = "com.demo.gallery";
        // Only the gallery is installed; DemoPlayer has no package, so its folder can count as
        // leftovers.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gallery);
        file("Download/old.apk", 3000);
        file("DemoPlayer/logs/play.log", 2000);
        file("DemoGallery/thumbs/a.jpg", 4000);
        // A cache file under the installed package's own Android/data folder.
        file("Android/data/com.demo.gallery/cache/c.tmp", 1000);
        // A file in a folder that has no rule, which should stay out of the results.
        file("Music/song.mp3", 5000);
    }

    public static File file(String path, int size) throws Exception {
        // Paths are relative to Robolectric's external storage directory, and missing parent
        // folders are made first.
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The file is filled with zero bytes, so its length equals size exactly.
        out.write(new byte[size]);
        out.close();
        return file;
    }

    /** Runs the main looper 10 ms a step until the condition holds, letting worker threads go on meanwhile. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Stops after 500 steps, about 5 seconds, without failing, so callers must assert the
        // condition themselves afterwards.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }
}

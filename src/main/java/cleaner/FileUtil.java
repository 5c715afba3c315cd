/*
 * Recursive deletion helpers, plus a check that shared storage is mounted writable.
 */
package cleaner;

import android.os.Environment;

import java.io.File;
import java.io.FileFilter;

/**
 * Deletes trash files and folders.
 */
public class FileUtil {

   /** Files can be deleted in place while shared storage is mounted for writing. */
   public static boolean canDeleteDirectly() {
      return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
   }

   /** Deletes the file, or the folder with its contents, leaving what keep accepts (null keeps nothing). */
   public static void deleteDirectly(File file, FileFilter keep) {
      // A kept entry stays whole, contents included; its parent then still has an entry, so the
      // parent's delete fails and the parent stays too.
      if (keep != null && keep.accept(file)) {
         return;
      }
      File[] children = file.listFiles();
      if (children != null) {
         for (File child : children) {
            deleteDirectly(child, keep);
         }
      }
      // Children go first because File.delete removes only empty folders.
      file.delete();
   }

   /** Deletes the file, or the folder with its contents; a TrashFile's contents go as TrashFiles too. */
   public static boolean delete(File file) {
      File[] children = file.listFiles();
      if (children != null) {
         for (File child : children) {
            // Each child's delete result is ignored; only the top-level delete's result is
            // returned, which is false when anything inside remained.
            delete(file instanceof TrashFile ? new TrashFile(child.getPath()) : child);
         }
      }
      return file.delete();
   }
}

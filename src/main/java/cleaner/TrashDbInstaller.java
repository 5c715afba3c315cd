/*
 * Copies the bundled TRASH_DB asset into the app's database path, and returns at once when the
 * oversea_trash_db preference already holds 14. The copy goes to a temp file that is then renamed
 * into place. The marker is written only after the rename succeeds.
 */
package cleaner;

import android.content.Context;

import com.tools.cleanmaster.CleanApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class TrashDbInstaller {
   public static void install() {
      Context context = CleanApplication.getInstance();
      if (PrefsUtil.getInt(CleanApplication.getInstance(),
              "oversea_trash_db", -1
      ) == 14) {
         return;
      }
      File dbFilePath = context.getDatabasePath("TRASH_DB");
      File dbFolderPath = dbFilePath.getParentFile();
      if (!dbFolderPath.exists()) {
         dbFolderPath.mkdirs();
      }
      File tempFile = null;
      InputStream is = null;
      FileOutputStream os = null;
      try {
         // The old database is removed before the copy, so a failed copy leaves none; with the
         // marker still unset, the next call tries again.
         if (dbFilePath.isDirectory()) {
            FileUtil.delete(dbFilePath);
         } else if (dbFilePath.exists()) {
            dbFilePath.delete();
         }
         // The temp file is created in the same folder so that renameTo stays on one file system.
         tempFile = File.createTempFile("TRASH_DB", null, dbFolderPath);

         is = context.getAssets().open("TRASH_DB");

         os = new FileOutputStream(tempFile);
         byte[] buffer = new byte[1024];

         int length;
         while ((length = is.read(buffer)) > 0) {
            os.write(buffer, 0, length);
         }
         os.flush();

         if (tempFile.renameTo(dbFilePath)) {
            PrefsUtil.putInt(context,
                    "oversea_trash_db", 14);
         } else {
            throw new RuntimeException("renameTo failed");
         }

      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         IoUtil.closeQuietly(is);
         IoUtil.closeQuietly(os);
         // Deletes the temp file whenever the rename did not move it.
         if (tempFile != null && tempFile.exists()) {
            tempFile.delete();
         }
      }
   }
}

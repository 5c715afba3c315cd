/*
 * Only delete is overridden: it renames the file to its name plus System.nanoTime() and ".del" in
 * the same folder, then deletes that file.
 */
package cleaner;

import java.io.File;

/**
 * A file deleted by renaming it first, so a new file may take its name at once (some storage
 * refuses to re-create a name that is still being deleted).
 */
public class TrashFile extends File {

   public TrashFile(String path) {
      super(path);
   }

   @Override
   public boolean delete() {
      File renamed = new File(getParentFile(), getName() + "." + System.nanoTime() + ".del");
      // If the rename fails this falls back to plain deletion; if the renamed file then cannot be
      // deleted, it stays under its new name.
      return renameTo(renamed) ? renamed.delete() : super.delete();
   }
}

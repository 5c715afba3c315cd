/*
 * Mutable record of one scan find; clean deletes through TrashFile and then marks the item
 * cleaned.
 */
package cleaner;

import android.text.TextUtils;

/**
 * One thing the home scan found, with its size and whether the user keeps it selected for
 * cleaning.
 */
public class TrashItem {
   public TrashType category;
   public String path;
   public long size;
   /**
    * New finds start selected, so everything is cleaned unless the user unticks it.
    */
   public boolean selected = true;
   public boolean cleaned;
   /** Package whose cache CacheTrashItem clears. */
   public String target;

   /** Deletes the file or folder at path. */
   public void clean() {
      if (!TextUtils.isEmpty(path)) {
         FileUtil.delete(new TrashFile(path));
      }
      // Set even when path is empty, since FileUtil.delete's outcome is not checked.
      cleaned = true;
   }
}

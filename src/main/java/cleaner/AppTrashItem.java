/*
 * Trash entry for one app's leftover files. When regular, it deletes its own list of paths;
 * otherwise it falls back to the base class cleaning.
 */
package cleaner;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class AppTrashItem extends TrashItem implements Serializable {
   private static final long serialVersionUID = 1L;
   public String dirPath;
   public String packageName;
   public String label;
   /** Kind of junk the rule names, e.g. thumbnails. */
   public String cacheName;
   public int versionCode;
   public int count;
   public ArrayList<String> paths;
   public boolean regular;

   @Override
   public void clean() {
      if (regular && paths != null) {
         for (String path : paths) {
            if (TextUtils.isEmpty(path)) {
               continue;
            }
            // Direct deletion is used only when FileUtil allows it and the device is not on API
            // level 19; otherwise each path goes through FileUtil.delete as a TrashFile.
            if (FileUtil.canDeleteDirectly() && Build.VERSION.SDK_INT != 19) {
               FileUtil.deleteDirectly(new File(path), null);
            } else {
               FileUtil.delete(new TrashFile(path));
            }
         }
         // Set after the loop whatever each delete did, so cleaned means the deletes were
         // attempted, not confirmed.
         cleaned = true;
      } else if (!regular) {
         super.clean();
      } else {
         // Reached only for a regular item with null paths: nothing is deleted and cleaned is left
         // unchanged.
         LogUtil.warn("AppTrashItem", "AppTrashItem clean regular is error !");
      }
   }
}

/*
 * Cache trash entry that hands its target to CacheUtil, together with the stored Context, when
 * cleaned.
 */
package cleaner;

import android.content.Context;
import android.text.TextUtils;

public class CacheTrashItem extends TrashItem {
   private Context context;

   public CacheTrashItem(Context context) {
      this.context = context;
   }

   @Override
   public void clean() {
      // Marked cleaned first, so an empty or null target still counts as cleaned without any call
      // being made.
      cleaned = true;
      if(!TextUtils.isEmpty(target))
         CacheUtil.clean(context, target);
   }
}

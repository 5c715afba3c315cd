/*
 * APK-file trash entry whose flags bitmask is checked by hasFlag, which is true only when every
 * bit of the given mask is set.
 */
package cleaner;

public class ApkTrashItem extends TrashItem {
   public int flags;
   public int type;

   public ApkTrashItem() {
      category = TrashType.APK_FILE;
   }

   public boolean hasFlag(int flag) {
      return (flags & flag) == flag;
   }
}

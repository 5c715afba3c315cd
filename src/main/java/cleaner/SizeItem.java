/*
 * Trash entry with a size that starts unselected and orders by ascending size.
 */
package cleaner;

public class SizeItem extends TrashItem implements Comparable {
   public String name;
   public String path;
   public long size;
   public String hash;

   {
      selected = false;
   }

   @Override
   public int compareTo(Object another) {
      return compareSize((SizeItem) another);
   }

   public int compareSize(SizeItem another) {
      // compareTo throws ClassCastException for anything that is not a SizeItem. A null argument
      // compares as equal; otherwise, e.g., size 100 against 250 gives -1.
      if (another == null) {
         return 0;
      } else if (size < another.size) {
         return -1;
      } else if (size > another.size) {
         return 1;
      }

      return 0;
   }
}

/*
 * Group of SizeItem children. The initializer runs after the TrashItem constructor, so every group
 * starts with an empty list and unselected.
 */
package cleaner;

import java.util.ArrayList;
import java.util.List;

public class GroupItem extends TrashItem {
   public int level = 0;
   public String name;
   public String path;
   public List<SizeItem> children;

   {
      children = new ArrayList<>();
      selected = false;
   }
}

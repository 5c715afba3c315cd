/*
 * Trash entry for one path, carrying its name, size and modification time.
 */
package cleaner;

public class PathItem extends TrashItem {
   public String name;
   public long size;
   public long lastModified;
   public int type = 0;
}

/*
 * Excludes FileRecords whose tag has any plus-separated part in the given set; e.g. tag "x+y" with
 * set {y} matches.
 */
package cleaner;

import java.util.HashSet;

public class PathSetFilter implements Filter<FileRecord> {

   private HashSet<String> names;

   /**
    * Copies the items, so later changes to the source do not affect the filter.
    */
   public PathSetFilter(Iterable<String> items) {
      HashSet<String> s = new HashSet<>();
      for (String item : items) {
         s.add(item);
      }
      names = s;
   }

   @Override
   public boolean test(FileRecord value) {
      String[] paths = value.getPathParts();
      for (String p : paths) {
         if (names.contains(p)) {
            return true;
         }
      }
      return false;
   }
}

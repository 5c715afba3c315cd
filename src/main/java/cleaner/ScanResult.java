/*
 * Pairs the file and app records of one scan; the no-argument constructor leaves both lists null.
 */
package cleaner;

import java.util.List;

public class ScanResult {
   public List<FileRecord> files;
   public List<ItemRecord> apps;

   public ScanResult(List<FileRecord> files, List<ItemRecord> apps) {
      this.files = files;
      this.apps = apps;
   }

   public ScanResult() {
   }
}

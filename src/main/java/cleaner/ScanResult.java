package cleaner;

import java.util.List;

public class ScanResult {
   public List<FileRecord> files;
   public List<ItemRecord> records;

   public ScanResult(List<FileRecord> files, List<ItemRecord> records) {
      this.files = files;
      this.records = records;
   }

   public ScanResult() {
   }
}

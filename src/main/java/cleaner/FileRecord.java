package cleaner;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileRecord {
   public int id;
   public String paths;
   public String name;
   public String title;
   public String summary;
   public int kind;
   public long modified;
   public String tag;
   public long fileSize;
   public int flags;
   public int visible = 1;

   public String[] getPathParts() {
      return paths.split("[+]");
   }

   public static List<FileRecord> queryAll(Cursor cursor, Filter<FileRecord> exclude) {
      if (cursor == null || cursor.getCount() == 0) {
         return Collections.emptyList();
      }

      int idColumn = cursor.getColumnIndexOrThrow("a");
      int pathsColumn = cursor.getColumnIndexOrThrow("c");
      int nameColumn = cursor.getColumnIndexOrThrow("d");
      int titleColumn = cursor.getColumnIndexOrThrow("e");
      int summaryColumn = cursor.getColumnIndexOrThrow("f");
      int kindColumn = cursor.getColumnIndexOrThrow("h");
      int modifiedColumn = cursor.getColumnIndexOrThrow("i");

      List<FileRecord> records = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
         FileRecord record = new FileRecord();
         record.id = cursor.getInt(idColumn);
         record.paths = cursor.getString(pathsColumn);
         record.name = cursor.getString(nameColumn);
         record.title = cursor.getString(titleColumn);
         record.summary = cursor.getString(summaryColumn);
         record.kind = cursor.getInt(kindColumn);
         record.modified = cursor.getLong(modifiedColumn);
         if (exclude != null && exclude.test(record)) {
            continue;
         }
         records.add(record);
      }
      return records;
   }
}

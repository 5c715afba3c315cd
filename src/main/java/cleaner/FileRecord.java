/*
 * Maps cursor rows with single-letter column names into FileRecord objects, dropping rows that an
 * optional Filter matches. getPathParts splits the tag field so that such filters can test each
 * part.
 */
package cleaner;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileRecord {
   public int id;
   public String tag;
   public String previewPath;
   public String path;
   public String name;
   public int usageType;
   public long prefixId;
   public String category;
   public long timestamp;
   public int operation;
   public int userMode;

   /**
    * Splits tag on literal plus signs, e.g. "a+b" gives [a, b]. Trailing empty parts are dropped,
    * and a null tag throws.
    */
   public String[] getPathParts() {
      return tag.split("[+]");
   }

   public static List<FileRecord> queryAll(Cursor cursor, Filter<FileRecord> exclude) {
      if (cursor == null || cursor.getCount() == 0) {
         return Collections.emptyList();
      }

      // Throws IllegalArgumentException if the query lacks any of these columns. The category,
      // timestamp, operation and userMode fields are never filled here.
      int idColumn = cursor.getColumnIndexOrThrow("a");
      int tagColumn = cursor.getColumnIndexOrThrow("c");
      int previewPathColumn = cursor.getColumnIndexOrThrow("d");
      int pathColumn = cursor.getColumnIndexOrThrow("e");
      int nameColumn = cursor.getColumnIndexOrThrow("f");
      int usageTypeColumn = cursor.getColumnIndexOrThrow("h");
      int prefixIdColumn = cursor.getColumnIndexOrThrow("i");

      List<FileRecord> records = new ArrayList<>(cursor.getCount());
      // Iteration starts from the cursor's current position, so a fresh cursor yields every row;
      // the cursor is left open for the caller.
      while (cursor.moveToNext()) {
         FileRecord record = new FileRecord();
         record.id = cursor.getInt(idColumn);
         record.tag = cursor.getString(tagColumn);
         record.previewPath = cursor.getString(previewPathColumn);
         record.path = cursor.getString(pathColumn);
         record.name = cursor.getString(nameColumn);
         record.usageType = cursor.getInt(usageTypeColumn);
         record.prefixId = cursor.getLong(prefixIdColumn);
         // A true result from the filter excludes the row.
         if (exclude != null && exclude.test(record)) {
            continue;
         }
         records.add(record);
      }
      return records;
   }
}

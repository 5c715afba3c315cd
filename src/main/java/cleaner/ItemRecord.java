/*
 * Reads app item rows from a cursor into ItemRecord objects, matching each field to a
 * single-letter column from a through k. A null or empty cursor yields an immutable empty list.
 */
package cleaner;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemRecord {
   public int id;
   public String pathHash;
   public String path;
   public String label;
   public String name;
   public int flag;
   public int usageType;
   public String modeName;
   public long prefixId;
   public int level;
   /**
    * Defaults to 1, but fromCursor always overwrites it with column k.
    */
   public int userMode = 1;
   public String category;
   public int secondMode;
   public String secondModeName;
   public long timestamp;
   public int operation;
   public int modeId;

   public static List<ItemRecord> fromCursor(Cursor cursor) {
      if (cursor == null || cursor.getCount() == 0) {
         return Collections.emptyList();
      }
      // The same letters map to different fields than in FileRecord, so each reader assumes its
      // own query. The category, secondMode, secondModeName, timestamp, operation and modeId
      // fields keep their defaults.
      int idColumn = cursor.getColumnIndexOrThrow("a");
      int pathHashColumn = cursor.getColumnIndexOrThrow("b");
      int pathColumn = cursor.getColumnIndexOrThrow("c");
      int labelColumn = cursor.getColumnIndexOrThrow("d");
      int nameColumn = cursor.getColumnIndexOrThrow("e");
      int flagColumn = cursor.getColumnIndexOrThrow("f");
      int usageTypeColumn = cursor.getColumnIndexOrThrow("g");
      int modeNameColumn = cursor.getColumnIndexOrThrow("h");
      int prefixIdColumn = cursor.getColumnIndexOrThrow("i");
      int levelColumn = cursor.getColumnIndexOrThrow("j");
      int userModeColumn = cursor.getColumnIndexOrThrow("k");

      List<ItemRecord> records = new ArrayList<>(cursor.getCount());
      // moveToNext begins at the cursor's current position, so rows already passed are skipped;
      // the cursor is not closed here.
      while (cursor.moveToNext()) {
         ItemRecord record = new ItemRecord();
         record.id = cursor.getInt(idColumn);
         record.pathHash = cursor.getString(pathHashColumn);
         record.path = cursor.getString(pathColumn);
         record.label = cursor.getString(labelColumn);
         record.name = cursor.getString(nameColumn);
         record.flag = cursor.getInt(flagColumn);
         record.usageType = cursor.getInt(usageTypeColumn);
         record.modeName = cursor.getString(modeNameColumn);
         record.prefixId = cursor.getLong(prefixIdColumn);
         record.level = cursor.getInt(levelColumn);
         record.userMode = cursor.getInt(userModeColumn);

         records.add(record);
      }

      return records;
   }

}

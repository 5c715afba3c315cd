/*
 * Turns rows with columns a through d into SimpleRecord objects holding id, name, path and count.
 * A null or empty cursor returns an immutable empty list.
 */
package cleaner;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SimpleRecord {
   public int id;
   public String name;
   public String path;
   public int count;

   public static List<SimpleRecord> fromCursor(Cursor cursor) {
      if (cursor == null || cursor.getCount() == 0) {
         return Collections.emptyList();
      }
      int idColumn = cursor.getColumnIndexOrThrow("a");
      int nameColumn = cursor.getColumnIndexOrThrow("b");
      int pathColumn = cursor.getColumnIndexOrThrow("c");
      int countColumn = cursor.getColumnIndexOrThrow("d");

      List<SimpleRecord> records = new ArrayList<>(cursor.getCount());
      // Reading begins at the cursor's current position, and the cursor is left open for the
      // caller to close.
      while (cursor.moveToNext()) {
         SimpleRecord record = new SimpleRecord();
         record.id = cursor.getInt(idColumn);
         record.name = cursor.getString(nameColumn);
         record.path = cursor.getString(pathColumn);
         record.count = cursor.getInt(countColumn);

         records.add(record);
      }

      return records;
   }
}

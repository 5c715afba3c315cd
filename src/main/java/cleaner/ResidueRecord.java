/*
 * Converts residue query rows into ResidueRecord objects, reading eleven single-letter columns
 * from a through k. A null or empty cursor returns an immutable empty list.
 */
package cleaner;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResidueRecord {
   public int id;
   public String modeName;
   public String packageName;
   public String path;
   public String version;
   public String signature;
   public int size;
   public int count;
   public int flags;
   public int type;
   /**
    * Defaults to 1 for records built by hand; fromCursor replaces it with column k.
    */
   public int userMode = 1;

   public static List<ResidueRecord> fromCursor(Cursor cursor) {
      if (cursor == null || cursor.getCount() == 0) {
         return Collections.emptyList();
      }
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, before any
      // row is read.
      int idColumn = cursor.getColumnIndexOrThrow("a");
      int modeNameColumn = cursor.getColumnIndexOrThrow("b");
      int packageNameColumn = cursor.getColumnIndexOrThrow("c");
      int pathColumn = cursor.getColumnIndexOrThrow("d");
      int versionColumn = cursor.getColumnIndexOrThrow("e");
      int signatureColumn = cursor.getColumnIndexOrThrow("f");
      int sizeColumn = cursor.getColumnIndexOrThrow("g");
      int countColumn = cursor.getColumnIndexOrThrow("h");
      int flagsColumn = cursor.getColumnIndexOrThrow("i");
      int typeColumn = cursor.getColumnIndexOrThrow("j");
      int userModeColumn = cursor.getColumnIndexOrThrow("k");


      List<ResidueRecord> records = new ArrayList<>(cursor.getCount());
      // Rows are read from the cursor's current position onward, and the cursor stays open.
      while (cursor.moveToNext()) {
         ResidueRecord record = new ResidueRecord();
         record.id = cursor.getInt(idColumn);
         record.modeName = cursor.getString(modeNameColumn);
         record.packageName = cursor.getString(packageNameColumn);
         record.path = cursor.getString(pathColumn);
         record.version = cursor.getString(versionColumn);
         record.signature = cursor.getString(signatureColumn);
         // size and count are read with getInt, not getLong.
         record.size = cursor.getInt(sizeColumn);
         record.count = cursor.getInt(countColumn);
         record.flags = cursor.getInt(flagsColumn);
         record.type = cursor.getInt(typeColumn);
         record.userMode = cursor.getInt(userModeColumn);

         records.add(record);
      }

      return records;
   }
}

package cleaner;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemRecord {
   public int id;
   public String path;
   public String name;
   public String label;
   public String description;
   public int sourceType;
   public int state;
   public String hash;
   public long size;
   public int flag;
   public long time;
   public String extraInfo;
   public String note;
   public long date;
   public int level;
   public int enabled = 1;
   public int visible = 1;

   public static List<ItemRecord> fromCursor(Cursor cursor) {
      if (cursor == null || cursor.getCount() == 0) {
         return Collections.emptyList();
      }
      int idColumn = cursor.getColumnIndexOrThrow("a");
      int pathColumn = cursor.getColumnIndexOrThrow("b");
      int nameColumn = cursor.getColumnIndexOrThrow("c");
      int labelColumn = cursor.getColumnIndexOrThrow("d");
      int descriptionColumn = cursor.getColumnIndexOrThrow("e");
      int sourceTypeColumn = cursor.getColumnIndexOrThrow("f");
      int stateColumn = cursor.getColumnIndexOrThrow("g");
      int hashColumn = cursor.getColumnIndexOrThrow("h");
      int sizeColumn = cursor.getColumnIndexOrThrow("i");
      int flagColumn = cursor.getColumnIndexOrThrow("j");
      int enabledColumn = cursor.getColumnIndexOrThrow("k");

      List<ItemRecord> records = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
         ItemRecord record = new ItemRecord();
         record.id = cursor.getInt(idColumn);
         record.path = cursor.getString(pathColumn);
         record.name = cursor.getString(nameColumn);
         record.label = cursor.getString(labelColumn);
         record.description = cursor.getString(descriptionColumn);
         record.sourceType = cursor.getInt(sourceTypeColumn);
         record.state = cursor.getInt(stateColumn);
         record.hash = cursor.getString(hashColumn);
         record.size = cursor.getLong(sizeColumn);
         record.flag = cursor.getInt(flagColumn);
         record.enabled = cursor.getInt(enabledColumn);

         records.add(record);
      }

      return records;
   }

}

/*
 * SQLiteOpenHelper for the file testdb.db at schema version 1. It creates the demo_test_db table
 * the first time the file is opened. getReadableDatabase is disabled so that all access goes
 * through getWritableDatabase, and close prints any exception instead of throwing it.
 */
package cleaner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocalDbHelper
        extends SQLiteOpenHelper
{
    public static final String TAG = "abt";

    public LocalDbHelper(Context context)
    {
        super(context, "testdb.db", null, 1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the database file does not exist yet. The version stays 1 and onUpgrade
        // is empty, so a change to this statement does not alter databases already created.
        db.execSQL("CREATE TABLE demo_test_db (_id INTEGER PRIMARY KEY AUTOINCREMENT,pname TEXT,version_code INTEGER,size REAL)");
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase()
    {
        // Every call throws, whatever the state of the database.
        throw new UnsupportedOperationException("！！！！！！不支持这个操作，请统一用getWritableDatabase()。");
    }

    @Override
    public synchronized void close()
    {
        try
        {
            super.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

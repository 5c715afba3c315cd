/*
 * Opens the writable local database as soon as it is constructed, so construction does disk I/O
 * and can create the demo table. The helper, the database handle and the device config stay in
 * fields.
 */
package cleaner;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.hm.base.android.mob.AMApplication;

public class LocalDbManager
{
    public static final String TAG = "abs";
    private final Context context;
    private DeviceConfig deviceConfig;
    private LocalDbHelper dbHelper;
    private SQLiteDatabase database;

    public LocalDbManager(Context context)
    {
        this.context = context;

        this.deviceConfig = AMApplication.getInstance().getDeviceConfig();
        this.dbHelper = new LocalDbHelper(this.context);
        this.database = this.dbHelper.getWritableDatabase();
    }
}

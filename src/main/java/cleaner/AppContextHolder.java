/*
 * Keeps one eagerly created, process-wide holder for a context. init stores
 * getApplicationContext() rather than the given context, and init(null) clears it.
 */
package cleaner;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")

    private static AppContextHolder instance = new AppContextHolder();

    private Context context;

    private AppContextHolder() {}

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }
}

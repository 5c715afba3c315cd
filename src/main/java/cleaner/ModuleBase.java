/*
 * Generic base that keeps the application as the subclass's own type A; started and startTime
 * begin at false and 0.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

public abstract class ModuleBase<A extends AMApplication> {
    public static final String TAG = "aal";

    protected A app;
    private boolean started = false;
    private long startTime = 0;

    public ModuleBase(A app) {
        this.app = app;
    }
}

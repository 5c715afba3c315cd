/*
 * A scene trigger built with the measured CPU usage, whose intent is the shared landing page for
 * the BG_CPU_OVERLOAD scene type.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;

/**
 * Scene: background apps keep the CPU busy.
 */
public class CpuOverloadTrigger extends SceneTrigger {

    /** The total CPU usage in percent, that was measured. */
    private final int cpuUsage;

    public CpuOverloadTrigger(int cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    @Override
    public Intent createIntent(Context context) {
        return landingIntent(context, SceneType.BG_CPU_OVERLOAD);
    }
}

/*
 * Builds the BG_MEM_OVERLOAD landing intent through SceneTrigger's landingIntent, with no extras
 * added.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;

/**
 * Scene: memory is nearly full.
 */
public class MemoryOverloadTrigger extends SceneTrigger {

    /** The memory in use, in percent, that was measured. */
    private final int memoryUsage;

    public MemoryOverloadTrigger(int memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    @Override
    public Intent createIntent(Context context) {
        return landingIntent(context, SceneType.BG_MEM_OVERLOAD);
    }
}

/*
 * Builds the landing intent for the BAT_SHARPDEC scene through SceneTrigger.landingIntent.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;

/**
 * Scene: the battery level drops fast.
 */
public class BatterySharpDecTrigger extends SceneTrigger {

    @Override
    public Intent createIntent(Context context) {
        return landingIntent(context, SceneType.BAT_SHARPDEC);
    }
}

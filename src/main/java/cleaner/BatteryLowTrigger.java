/*
 * Builds the landing intent for the BATTERY_LOW scene through SceneTrigger.landingIntent.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;

/**
 * Scene: the battery is low.
 */
public class BatteryLowTrigger extends SceneTrigger {

    @Override
    public Intent createIntent(Context context) {
        return landingIntent(context, SceneType.BATTERY_LOW);
    }
}

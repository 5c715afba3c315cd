/*
 * Builds the NETFRQ_SCREENOFF landing intent through SceneTrigger's landingIntent and attaches the
 * app's package name under the "pkg" extra.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;

/**
 * Scene: an app keeps using the network while the screen is off.
 */
public class NetworkFrequencyTrigger extends SceneTrigger {

    private final String pkg;

    public NetworkFrequencyTrigger(String pkg) {
        this.pkg = pkg;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent intent = landingIntent(context, SceneType.NETFRQ_SCREENOFF);
        intent.putExtra("pkg", pkg);
        return intent;
    }
}

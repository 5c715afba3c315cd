/*
 * Subclasses stand for a detected device state and supply the intent of the page that handles it,
 * while landingIntent gives the shared landing page tagged with a scene type. activate only ever
 * sets the flag and nothing here clears it.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;

import com.tools.cleanmaster.ui.activity.LandingPageGuideActivity;

/**
 * A detected device state. Once activated and added to SceneManager, it opens the page that
 * handles it.
 */
public abstract class SceneTrigger {

    private boolean active;

    public void activate() {
        active = true;
    }

    public boolean isActive() {
        return active;
    }

    /** The page that handles this scene. */
    public abstract Intent createIntent(Context context);

    /** The landing page for type. */
    protected static Intent landingIntent(Context context, SceneType type) {
        Intent intent = new Intent(context, LandingPageGuideActivity.class);
        // Only the enum name is stored, and SceneType.fromName turns it back into the constant,
        // giving null for an unknown name.
        intent.putExtra("com.optimizer.module.scene.scene_type", type.name());
        return intent;
    }
}

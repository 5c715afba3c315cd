/*
 * Turns each active trigger into an immediate page launch. The trigger's intent is wrapped as the
 * "real_intent" extra of an intent for SceneEmptyActivity, which is started from the application
 * context. Nothing is queued or kept between calls.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;

import com.tools.cleanmaster.CleanApplication;
import com.tools.cleanmaster.ui.activity.SceneEmptyActivity;

/**
 * Opens the page of each active scene trigger added to it, through SceneEmptyActivity so that it
 * can start from outside the app's own task.
 */
public class SceneManager {

    private static SceneManager instance;

    public static synchronized SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    /** An inactive trigger is ignored. */
    public void addTrigger(SceneTrigger trigger) {
        if (!trigger.isActive()) {
            return;
        }
        Context context = CleanApplication.getInstance();
        Intent intent = new Intent(context, SceneEmptyActivity.class);
        intent.putExtra("real_intent", trigger.createIntent(context));
        // Starting an activity from a context that is not an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

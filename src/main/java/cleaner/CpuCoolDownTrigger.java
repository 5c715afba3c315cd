/*
 * A scene trigger whose intent targets FunctionPageGuideActivity and carries FunctionItem.CPUOVER
 * as a string under the item_extea extra, rather than using the shared landing intent.
 */
package cleaner;

import android.content.Context;
import android.content.Intent;

import com.tools.cleanmaster.ui.activity.FunctionPageGuideActivity;

/**
 * Scene: the CPU is hot. Opens the CPU function page in its over state.
 */
public class CpuCoolDownTrigger extends SceneTrigger {

    @Override
    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, FunctionPageGuideActivity.class);
        intent.putExtra("item_extea", FunctionItem.CPUOVER.toString());
        return intent;
    }
}

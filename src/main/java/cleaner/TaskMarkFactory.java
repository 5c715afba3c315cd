/*
 * Hands out one shared SubmitReferrerTaskMark from the inherited map and creates it the first time
 * it is asked for.
 */
package cleaner;

import com.hm.base.android.mob.task.mark.ATaskMark;
import com.tools.app.task.mark.SubmitReferrerTaskMark;

public class TaskMarkFactory<T extends ATaskMark> extends TaskMarkStoreBase {

    /**
     * Keyed by class simple name, so every caller shares one mark, created on first use.
     */
    public SubmitReferrerTaskMark createSubmitReferrerMark() {
        String key = SubmitReferrerTaskMark.class.getSimpleName();
        SubmitReferrerTaskMark mark = (SubmitReferrerTaskMark) taskMarks.get(key);
        // Only the first call creates a mark; later calls on this factory get that same instance,
        // so they all share its task status.
        if (mark == null) {
            mark = new SubmitReferrerTaskMark();
            taskMarks.put(key, mark);
        }

        return mark;
    }

}

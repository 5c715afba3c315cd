/*
 * Base that holds a string-keyed map of marks for subclasses to fill.
 */
package cleaner;

import com.hm.base.android.mob.task.mark.ATaskMark;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one task mark per key, so callers asking for the same kind of task share its mark.
 */
public abstract class TaskMarkStoreBase {

    /**
     * A plain HashMap, one per store instance, with no locking.
     */
    protected Map<String, ATaskMark> taskMarks = new HashMap<String, ATaskMark>();
}

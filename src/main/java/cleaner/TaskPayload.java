/*
 * Immutable pair given to TaskBase.handleResult: the finished task's mark and what the method
 * returned.
 */
package cleaner;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * What a finished service method returned, with the mark of its task.
 */
public class TaskPayload {

    private final ATaskMark taskMark;
    /**
     * May be null, for void methods or methods that returned null.
     */
    private final Object result;

    public TaskPayload(ATaskMark taskMark, Object result) {
        this.taskMark = taskMark;
        this.result = result;
    }

    public ATaskMark getTaskMark() {
        return taskMark;
    }

    public Object getResult() {
        return result;
    }
}

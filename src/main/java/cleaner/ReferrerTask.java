/*
 * Maps a referrer submission result to a task status: a result of 1 gives status 0, anything else
 * gives 2.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

public class ReferrerTask extends TaskBase {

    public ReferrerTask(AMApplication application, TaskRequest request) {
        super(application, request);
    }

    @Override
    public void handleResult(TaskPayload payload) {
        // Unboxing throws if the payload result is null.
        int result = (Integer) payload.getResult();
        payload.getTaskMark().setTaskStatus(result == 1 ? 0 : 2);
    }
}

/*
 * Sends a referrer and its timestamp through the referrer service as a task tied to a task mark. A
 * second call while that mark's task is running resumes the running task instead of starting
 * another.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.tools.app.task.mark.SubmitReferrerTaskMark;

public class ReferrerSender extends BaseService {

    public ReferrerSender(AMApplication application, IService referrerService) {
        super(application, referrerService);
    }

    public TaskExecutor send(TaskRequest request, SubmitReferrerTaskMark mark, String referrer, long referrerTimestamp) {
        TaskExecutor executor = null;
        // Any exception is printed and swallowed. The result is then null if the exception came
        // before an executor was obtained, or the executor otherwise.
        try {
            // A task already running for this mark is resumed, not restarted, so referrer and
            // timestamp are ignored in that case.
            if (TaskExecutor.isTaskRunning(mark)) {
                executor = resumeTask(request, mark);
            } else {
                TaskBase task = new ReferrerTask(application, request);
                executor = startTask(task, mark, 1511860031L, null);
                executor.execute(service, referrer, referrerTimestamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return executor;
    }
}

/*
 * Subclasses receive the application and the first waiting request, and TaskExecutor calls
 * handleResult only when the service method ended without an exception.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;

/**
 * A task's own handling of its result, run on the main thread before the requests are told.
 */
public abstract class TaskBase {

    protected AMApplication application;
    /**
     * May be null, in which case TaskExecutor starts with no waiting request.
     */
    protected TaskRequest request;

    public TaskBase(AMApplication application, TaskRequest request) {
        this.application = application;
        this.request = request;
    }

    public abstract void handleResult(TaskPayload payload);
}

/*
 * Base for services that build task executors: startTask wraps a task, its mark and a service
 * method id in a new TaskExecutor, and resumeTask attaches a request to the executor already
 * running for a mark.
 */
package cleaner;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Starts tasks on its service, or lets a request join the task already running for a mark.
 */
public abstract class AbstractAppService {

    protected AMApplication application;
    protected IService service;

    public AbstractAppService(AMApplication application, IService service) {
        this.application = application;
        this.service = service;
    }

    /**
     * The executor runs the service method with the given id once execute is called.
     */
    protected TaskExecutor startTask(TaskBase task, ATaskMark mark, long methodId, Object extra) {
        return new TaskExecutor(task, mark, methodId);
    }

    protected TaskExecutor resumeTask(TaskRequest request, ATaskMark mark) {
        TaskExecutor executor = TaskExecutor.getRunning(mark);
        // With no executor running for the mark, the request is dropped and null is returned, so
        // callers must check the result.
        if (executor != null) {
            executor.addRequest(request);
        }
        return executor;
    }
}

/*
 * Starts or resumes the two user-check tasks. If the given mark shows the task is already running,
 * it resumes it with the new request. Otherwise it builds the task, registers it through startTask
 * with its own fixed constant and runs it on the service. Exceptions are printed rather than
 * thrown.
 */
package cleaner;

import com.hm.adtools.AdToolsModule;
import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

public class UserCheckTaskLauncher extends BaseService {
    private AdToolsModule adToolsModule;
    public UserCheckTaskLauncher(AMApplication context, IService service, AdToolsModule adToolsModule) {
        super(context, service);
        this.adToolsModule = adToolsModule;
    }
    public TaskExecutor launchLoadTrueUser(TaskRequest request, ATaskMark mark) {
        TaskExecutor executor = null;
        try {
            // Reusing the running task keeps one instance of the load per mark.
            if (TaskExecutor.isTaskRunning(mark)) {
                executor = resumeTask(request, mark);
            }
            else  {
                LoadTrueUserTask loadTrueUserTask = new LoadTrueUserTask(application, request);
                // Each launcher method passes its own constant, and the two constants differ.
                executor = startTask(loadTrueUserTask, mark, -907307338L, null);
                // Runs with an empty argument array, since the task reads its input from the
                // request.
                executor.execute(service,new Object[0]);
            }
        }catch (Exception e)   {
            e.printStackTrace();
        }
        // Null if resuming or starting threw before assignment; if only execute threw, the
        // executor from startTask is still returned.
        return executor;
    }
    public TaskExecutor launchReInstallCheck(TaskRequest request, ATaskMark mark) {
        TaskExecutor executor = null;
        try {
            if (TaskExecutor.isTaskRunning(mark)) {
                executor = resumeTask(request, mark);
            }
            else  {
                ReInstallCheckTask reInstallCheckTask = new ReInstallCheckTask(application, request);
                executor = startTask(reInstallCheckTask, mark, -907307339L, null);
                executor.execute(service,new Object[0]);
            }
        }catch (Exception e)   {
            e.printStackTrace();
        }
        return executor;
    }
}

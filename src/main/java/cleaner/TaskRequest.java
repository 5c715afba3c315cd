/*
 * Callback interface that TaskExecutor calls once its run is over, with a null result on error.
 */
package cleaner;

import com.hm.base.android.mob.task.mark.ATaskMark;

/**
 * Told when a task it asked for has finished; ex is null on success.
 */
public interface TaskRequest {

    void onTaskFinished(ATaskMark mark, ApiException ex, Object result);
}

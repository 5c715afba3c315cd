/*
 * Finds, by reflection, the public service method whose ServiceMethod id matches, registers itself
 * in a static map under its mark and invokes the method on a background runner. The outcome comes
 * back to finish as a two-slot array of result and error. finish frees the mark before anyone is
 * told, so a request may start the same task again from its callback.
 */
package cleaner;

import com.hm.base.android.mob.service.IService;
import com.hm.base.android.mob.task.mark.ATaskMark;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the service method whose {@link ServiceMethod} id the task was started with, off the main
 * thread. Back on the main thread the mark gets status 0 (or 2 on an exception), the task handles
 * the result, and every request waiting on the mark is told. One executor runs per mark.
 */
public class TaskExecutor {

    /**
     * Shared by all executors; an entry exists from execute until finish.
     */
    private static final Map<ATaskMark, TaskExecutor> running = new ConcurrentHashMap<ATaskMark, TaskExecutor>();

    private final TaskBase task;
    private final ATaskMark mark;
    private final long methodId;
    /**
     * Iterating a copy-on-write list sees a snapshot, so a request added while finish is looping
     * is not told in that pass.
     */
    private final List<TaskRequest> requests = new CopyOnWriteArrayList<TaskRequest>();

    TaskExecutor(TaskBase task, ATaskMark mark, long methodId) {
        this.task = task;
        this.mark = mark;
        this.methodId = methodId;
        // A task without its own request still runs; then only requests added later are told.
        if (task.request != null) {
            requests.add(task.request);
        }
    }

    public static boolean isTaskRunning(ATaskMark mark) {
        return running.containsKey(mark);
    }

    static TaskExecutor getRunning(ATaskMark mark) {
        return running.get(mark);
    }

    void addRequest(TaskRequest request) {
        requests.add(request);
    }

    public void execute(final IService service, final Object... args) throws ApiException {
        // Looked up before registering, so a missing method throws without leaving the mark shown
        // as running.
        final Method method = findMethod(service.getClass());
        // Replaces any executor stored under an equal mark; getRunning with addRequest lets a
        // later caller join this run instead.
        running.put(mark, this);
        new AsyncTaskRunner<Object, Void, Object[]>() {
            @Override
            protected Object[] doInBackground(Object... params) {
                try {
                    // Slot 0 holds the return value and slot 1 the error, which is null on
                    // success.
                    return new Object[]{method.invoke(service, args), null};
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    // The method's own ApiException passes through unchanged; any other throwable
                    // is wrapped with code 5.
                    return new Object[]{null, cause instanceof ApiException ? cause : new ApiException(5, String.valueOf(cause), cause)};
                } catch (Exception e) {
                    return new Object[]{null, new ApiException(5, e.toString(), e)};
                }
            }

            @Override
            protected void onPostExecute(Object[] outcome) {
                finish(outcome[0], (ApiException) outcome[1]);
            }
        }.execute();
    }

    private Method findMethod(Class<?> type) throws ApiException {
        // getMethods lists public methods, inherited ones included, in no fixed order, so the
        // first one with the id wins.
        for (Method method : type.getMethods()) {
            ServiceMethod annotation = method.getAnnotation(ServiceMethod.class);
            if (annotation != null && annotation.id() == methodId) {
                return method;
            }
        }
        throw new ApiException(5, "no service method " + methodId + " in " + type.getName());
    }

    private void finish(Object result, ApiException error) {
        // Removed first, so isTaskRunning is already false inside the task's and the requests'
        // callbacks.
        running.remove(mark);
        mark.setTaskStatus(error == null ? 0 : 2);
        if (error == null) {
            // Skipped on error; the requests still get the error, with a null result.
            task.handleResult(new TaskPayload(mark, result));
        }
        for (TaskRequest request : requests) {
            request.onTaskFinished(mark, error, result);
        }
    }
}

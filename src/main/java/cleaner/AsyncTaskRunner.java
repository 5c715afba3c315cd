package cleaner;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a shared thread pool and delivers the result through a handler.
 */
public abstract class AsyncTaskRunner<Params, Progress, Result> {
    /**
     * message.obj is always a TaskMessage posted by the future below. Results arrive in data[0];
     * on cancellation data is null and only onCancelled runs.
     */
    private static class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            TaskMessage taskMessage = (TaskMessage) message.obj;
            switch (message.what) {
            case MESSAGE_POST_RESULT:
                taskMessage.task.finish(taskMessage.data[0]);
                break;
            case MESSAGE_PROGRESS_UPDATE:
                taskMessage.task.onProgressUpdate(taskMessage.data);
                break;
            case MESSAGE_TASK_CANCELED:
                taskMessage.task.onCancelled();
                break;
            }
        }
    }

    /**
     * A worker callable.
     */
    private static abstract class WorkerCallable<Params, Result> implements
            Callable<Result> {
        Params[] params;
    }

    private static class TaskMessage<Data> {
        final AsyncTaskRunner task;
        final Data[] data;

        TaskMessage(AsyncTaskRunner task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    /**
     * 允许进入的队列容量
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
            128);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1, so threads are named "ThreadTask->c #1", "#2", and so on.
        private final AtomicInteger count = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ThreadTask->c #"
                    + count.getAndIncrement());
        }
    };
    /**
     * Shared by all tasks in the process. Beyond 6 threads, new ones start only when the 128-slot
     * queue is full. With 128 threads running and 128 tasks queued, execute throws
     * RejectedExecutionException. Extra idle threads end after 10 seconds.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(6,
            128, 10l, TimeUnit.SECONDS, workQueue,
            threadFactory);
    /**
     * Built at class initialization with the no-argument Handler constructor. Results go to the
     * looper of the thread that first loads this class, which must have one.
     */
    private static final ResultHandler handler = new ResultHandler();

    /**
     * These codes only need to differ within ResultHandler.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_PROGRESS_UPDATE = 0x2;
    private static final int MESSAGE_TASK_CANCELED = 0x3;

    /**
     * Indicates the current status of the task. Each status will be set only once during the lifetime of a task.
     */
    public enum TaskStatus {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that Run has finished.
         */
        FINISHED
    }

    /**
     * Moves only forward: RUNNING in execute, FINISHED after onPostExecute. A cancelled task never
     * reaches FINISHED.
     */
    private volatile TaskStatus status = TaskStatus.PENDING;

    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        public Result call() throws Exception {
            // Lowers the worker's priority so background work competes less with the main thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            return doInBackground(params);
        }
    };

    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * Must stay declared after worker: field initializers run in order, and FutureTask rejects a
     * null callable.
     */
    private final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        protected void done() {
            Result result = null;
            try {
                result = get();
            } catch (InterruptedException e) {
                Log.w("RunAsyncTask", e);
            } catch (ExecutionException e) {
                // An exception from doInBackground is rethrown on the pool thread. No message is
                // posted, so neither onPostExecute nor onCancelled runs.
                throw new RuntimeException(
                        "An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                handler.obtainMessage(MESSAGE_TASK_CANCELED,
                        new TaskMessage(AsyncTaskRunner.this, (Object[]) null)).sendToTarget();
                return;
            } catch (Throwable t) {
                throw new RuntimeException(
                        "An error occured while executing doInBackground()", t);
            }

            handler.obtainMessage(MESSAGE_POST_RESULT,
                    new TaskMessage(AsyncTaskRunner.this, result)).sendToTarget();
        }
    };

    /**
     * Runs before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    protected void onPreExecute() {
    }

    /**
     * Override this method to perform a computation on a background thread. The specified parameters are the parameters
     * passed to {@link #execute} by the caller of this task.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Runs on the handler thread after {@link #doInBackground}. The specified result is the value returned by {@link
     * #doInBackground}, or null if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onPostExecute(Result result) {
    }

    /**
     * Runs on the handler thread when a progress message is handled.
     *
     * @param values The values indicating progress.
     * @see #doInBackground
     */
    @SuppressWarnings({"UnusedDeclaration"})
    protected void onProgressUpdate(Progress... values) {
    }

    /**
     * Runs on the handler thread after the task was cancelled.
     *
     * @see #isCancelled()
     */
    protected void onCancelled() {
    }

    /**
     * A task runs once only. onPreExecute runs on the caller's thread before the work is queued.
     * params are set before submission so the worker sees them.
     */
    public final AsyncTaskRunner<Params, Progress, Result> execute(Params... params) {
        if (status != TaskStatus.PENDING) {
            switch (status) {
            case RUNNING:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task:"
                        + " the task has already been executed "
                        + "(a task can be executed only once)");
            }
        }

        status = TaskStatus.RUNNING;

        onPreExecute();

        worker.params = params;
        executor.execute(future);

        return this;
    }

    /**
     * A cancelled task gets a null result.
     */
    private void finish(Result result) {
        if (isCancelled())
            result = null;

        onPostExecute(result);
        status = TaskStatus.FINISHED;
    }

}

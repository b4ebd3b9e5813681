/*
 * Runs background work one task at a time and reports completion on the main thread. execute moves
 * a task out of PENDING into RUNNING and hands its future to a serial executor shared by all
 * tasks. That executor queues wrapped tasks and submits only the head to a cached thread pool
 * while none is active. postResult posts a main-thread step that marks the task FINISHED and calls
 * onPostExecute. postResultIfNotInvoked does the same, but only while taskInvoked is unset.
 */
package com.prirarix.whistle.common.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台任务：按提交顺序逐个在后台线程执行{@link #doInBackground()}，完成后在主线程调用{@link #onPostExecute()}；
 * 每个任务只能执行一次
 */
public abstract class AsyncTask {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    /** 在后台线程中调用doInBackground */
    abstract static class WorkerRunnable implements Callable<Object> {
    }

    /** 串行执行器：一个任务结束后再开始下一个 */
    static final class AsyncTaskCallback implements Executor {
        /**
         * Shared by every task and guarded by this executor's monitor, together with active.
         */
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        private Runnable active;

        @Override
        public synchronized void execute(Runnable task) {
            // Each task is wrapped in a FinishAfterRunnable that holds this executor before it is
            // queued.
            tasks.offer(new FinishAfterRunnable(this, task));
            // Work starts at once only when nothing is active; otherwise the task waits in the
            // queue.
            if (active == null) {
                scheduleNext();
            }
        }

        synchronized void scheduleNext() {
            // An empty queue leaves active null, so the next execute starts its task straight
            // away.
            active = tasks.poll();
            if (active != null) {
                THREAD_POOL.execute(active);
            }
        }
    }

    private static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();
    private static final AsyncTaskCallback SERIAL_EXECUTOR = new AsyncTaskCallback();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final AsyncTaskFuture future = new AsyncTaskFuture(this, new AsyncTaskWorker(this));
    private volatile Status status = Status.PENDING;

    protected abstract Object doInBackground();

    protected void onPostExecute() {
    }

    public final AsyncTask execute() {
        // The status is mapped to a case number. The two numbered cases throw
        // IllegalStateException, and any other value falls through and runs the task.
        switch (AsyncTaskStatusMap.$SwitchMap$com$prirarix$whistle$common$widget$AsyncTask$Status[status.ordinal()]) {
            case 1:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case 2:
                throw new IllegalStateException("Cannot execute task: the task has already been executed.");
            default:
                break;
        }
        // RUNNING is set before queuing, while the task may still wait behind others.
        status = Status.RUNNING;
        SERIAL_EXECUTOR.execute(future);
        return this;
    }

    /** 后台结果交给主线程 */
    Object postResult(Object result) {
        // FINISHED and onPostExecute are both run on the main looper.
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                status = Status.FINISHED;
                onPostExecute();
            }
        });
        // The result is returned unchanged to the caller.
        return result;
    }

    /** 任务没能运行到doInBackground（如被取消）时也要结束 */
    void postResultIfNotInvoked(Object result) {
        // Posts only while taskInvoked is false.
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }
}

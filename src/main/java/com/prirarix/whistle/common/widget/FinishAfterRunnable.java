/*
 * Runs the wrapped task and then calls scheduleNext on the given callback, even if the task
 * throws, so the callback is told after every run.
 */
package com.prirarix.whistle.common.widget;

final class FinishAfterRunnable implements Runnable {
    final AsyncTask.AsyncTaskCallback finisher;
    final Runnable task;

    FinishAfterRunnable(AsyncTask.AsyncTaskCallback finisher, Runnable task) {
        this.finisher = finisher;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } finally {
            this.finisher.scheduleNext();
        }
    }
}

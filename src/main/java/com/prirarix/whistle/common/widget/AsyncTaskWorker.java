/*
 * Background body of an AsyncTask: it marks the task as invoked, lowers the thread to background
 * priority (10), runs doInBackground and returns whatever postResult gives back for that value.
 */
package com.prirarix.whistle.common.widget;

import android.os.Process;

final class AsyncTaskWorker extends AsyncTask.WorkerRunnable {
    final AsyncTask owner;

    AsyncTaskWorker(AsyncTask owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.taskInvoked.set(true);
        Process.setThreadPriority(10);

        return this.owner.postResult(this.owner.doInBackground());
    }
}

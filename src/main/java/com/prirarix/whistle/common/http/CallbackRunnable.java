/*
 * Main-thread step that hands a finished task to its callback directly, without the account
 * kick-off checks that ResultDispatchRunnable applies.
 */
package com.prirarix.whistle.common.http;

final class CallbackRunnable implements Runnable {
    final HttpTask task;

    CallbackRunnable(HttpTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A null callback or one still marked pending gets nothing.
        if (this.task.taskInfo.callback != null && !this.task.taskInfo.callback.pending) {
            this.task.taskInfo.callback.handleResponse(this.task.taskInfo);
        }
    }
}

/*
 * Wraps an AsyncTask's callable in a FutureTask and, once the task finishes by any route, hands
 * the outcome back to its owner: the computed value on success, null on cancellation, and only a
 * log entry when get() fails with an interrupt or an execution error.
 */
package com.prirarix.whistle.common.widget;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import com.prirarix.whistle.common.utils.LogUtils;

final class AsyncTaskFuture extends FutureTask {
    final AsyncTask owner;

    AsyncTaskFuture(AsyncTask owner, Callable callable) {
        super(callable);
        this.owner = owner;
    }

    @Override
    protected final void done() {
        try {
            Object result = get();
            owner.postResultIfNotInvoked(result);
        } catch (InterruptedException e) {
            LogUtils.error("AsyncTask", e.getMessage(), e);
        } catch (ExecutionException e) {
            LogUtils.error("AsyncTask", e.getMessage(), e);
        } catch (CancellationException e) {
            owner.postResultIfNotInvoked(null);
        }
    }

}

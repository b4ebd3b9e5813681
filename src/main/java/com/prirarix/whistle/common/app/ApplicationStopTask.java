/*
 * Runnable that calls doStopServices on its application, rather than the stopServices call made by
 * the cleanup task.
 */
package com.prirarix.whistle.common.app;

public final class ApplicationStopTask implements Runnable {
    final WhistleApplication application;

    public ApplicationStopTask(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        this.application.doStopServices();
    }
}

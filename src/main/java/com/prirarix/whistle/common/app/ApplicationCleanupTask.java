/*
 * Runnable wrapping a single call to the application's stopServices, so that call can be scheduled
 * or posted like any other task.
 */
package com.prirarix.whistle.common.app;

final class ApplicationCleanupTask implements Runnable {
    final WhistleApplication application;

    ApplicationCleanupTask(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        this.application.stopServices();
    }
}

/*
 * Runnable wrapping the application's startServices call, so starting services can be handed to a
 * thread, handler or executor.
 */
package com.prirarix.whistle.common.app;

public final class ApplicationStartTask implements Runnable {
    final WhistleApplication application;

    public ApplicationStartTask(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public final void run() {
        this.application.startServices();
    }
}

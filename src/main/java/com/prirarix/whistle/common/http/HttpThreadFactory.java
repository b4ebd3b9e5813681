/*
 * Creates numbered threads for the HTTP pool and lowers each one to background priority.
 */
package com.prirarix.whistle.common.http;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP线程池的线程：按序号命名，后台优先级
 */
final class HttpThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside run because this call changes the priority of the calling thread,
                // which is the new thread only once it is running.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "http_task #" + count.getAndIncrement());
    }
}

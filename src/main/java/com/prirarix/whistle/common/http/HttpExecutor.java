/*
 * Runs each HttpRequestTask on a shared thread pool by wrapping it in an HttpTask, and records the
 * most recent request.
 */
package com.prirarix.whistle.common.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * HTTP 请求执行器
 */

public final class HttpExecutor {
    public static final Executor executor;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ThreadFactory threadFactory = new HttpThreadFactory();
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);
    public static HttpRequestTask lastRequest;
    public static PriorityBlockingQueue<HttpRequestTask> pendingRequests = new PriorityBlockingQueue<>();

    static {
        // Five core threads take tasks first; after that up to 10 tasks wait in the queue, and
        // only when the queue is full do extra threads start, up to 256, each ending after one
        // idle second. Past that limit the default policy throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(5, 256, 1L, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    public static void execute(HttpRequestTask requestTask) {
        try {
            final HttpTask httpTask = new HttpTask(requestTask);
            // A request with code 400113 still runs but is not recorded in lastRequest.
            if (requestTask.code != 400113) {
                lastRequest = requestTask;
            }
            executor.execute(httpTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

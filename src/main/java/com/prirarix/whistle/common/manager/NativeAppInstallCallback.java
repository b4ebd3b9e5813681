/*
 * Wraps a caller's response callback: an OK response first passes the app and the subscribe flag
 * to NativeAppManager.notifyAppUpdated, then the task goes to the caller's callback if one was
 * given.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/** 订阅/取消订阅应用成功后更新应用状态并通知监听者 */
public final class NativeAppInstallCallback extends LoadingResponseCallback {
    final NativeAppManager manager;
    final LoadingResponseCallback callback;
    final AppBean app;
    final boolean subscribe;

    public NativeAppInstallCallback(NativeAppManager manager, LoadingResponseCallback callback, AppBean app, boolean subscribe) {
        this.manager = manager;
        this.callback = callback;
        this.app = app;
        this.subscribe = subscribe;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // Null data counts as failure; the caller is still called either way, so it sees errors
        // too.
        if (task.data != null && ((DataObject) task.data).isOk()) {
            NativeAppManager.notifyAppUpdated(manager, app, subscribe);
        }
        if (callback != null) {
            callback.handleResponse(task);
        }
    }
}

/*
 * Wraps a caller's response callback: on an OK response it first reports the app id to
 * NativeAppManager.notifyInstallStateChanged with true, then forwards the task.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/** 取消推荐成功时先通知监听者（应用仍是推荐应用，已取消由调用者记下），再把结果交给调用者 */
final class NativeAppClearCallback extends LoadingResponseCallback {
    final NativeAppManager manager;
    final LoadingResponseCallback callback;
    final String appId;

    NativeAppClearCallback(NativeAppManager manager, LoadingResponseCallback callback, String appId) {
        this.manager = manager;
        this.callback = callback;
        this.appId = appId;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // Null data counts as failure; listeners run before the caller's callback, which may be
        // null.
        if (task.data != null && ((DataObject) task.data).isOk()) {
            NativeAppManager.notifyInstallStateChanged(manager, appId, true);
        }
        if (callback != null) {
            callback.handleResponse(task);
        }
    }
}

/*
 * Wraps a caller's response callback and forwards every response to it first; only an OK response
 * then calls notifyDownloadStateChanged with false for the app id.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/** 取消收藏的请求结果交给调用者，成功后通知监听者 */
final class NativeAppDisableCallback extends LoadingResponseCallback {
    final NativeAppManager manager;
    final LoadingResponseCallback callback;
    final String appId;

    NativeAppDisableCallback(NativeAppManager manager, LoadingResponseCallback callback, String appId) {
        this.manager = manager;
        this.callback = callback;
        this.appId = appId;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        if (callback != null) {
            callback.handleResponse(task);
        }
        // Null data is treated as failure, so listeners are told only after a confirmed success.
        if (task.data != null && ((DataObject) task.data).isOk()) {
            NativeAppManager.notifyDownloadStateChanged(manager, appId, false);
        }
    }
}

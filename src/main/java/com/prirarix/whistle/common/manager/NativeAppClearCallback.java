package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/** 取消推荐的请求结果交给调用者 */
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
        if (callback != null) {
            callback.handleResponse(task);
        }
    }
}

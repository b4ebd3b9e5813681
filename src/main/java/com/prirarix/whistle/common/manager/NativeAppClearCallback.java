package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/** 取消推荐的请求结果交给调用者 */
final class NativeAppClearCallback extends LoadingResponseCallback {
    final LoadingResponseCallback callback;

    NativeAppClearCallback(NativeAppManager manager, LoadingResponseCallback callback, String appId) {
        this.callback = callback;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        if (callback != null) {
            callback.handleResponse(task);
        }
    }
}

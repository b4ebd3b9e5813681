package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

/** 撤销取消推荐的请求结果交给调用者 */
final class NativeAppSetCallback extends LoadingResponseCallback {
    final LoadingResponseCallback callback;

    NativeAppSetCallback(NativeAppManager manager, LoadingResponseCallback callback, String appId) {
        this.callback = callback;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        if (callback != null) {
            callback.handleResponse(task);
        }
    }
}

/*
 * Loading-response callback tied to the application; its handleResponse receives the finished
 * request task and does nothing further with it in this class.
 */
package com.prirarix.whistle.common.app;

import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class ApplicationHttpCallback extends LoadingResponseCallback {
    final WhistleApplication application;

    ApplicationHttpCallback(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
    }
}

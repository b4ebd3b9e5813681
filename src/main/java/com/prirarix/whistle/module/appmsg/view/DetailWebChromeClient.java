/*
 * Sends JavaScript console output from the message detail web view to the app log at error level,
 * under the detail activity's tag, after the default handling has run.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.webkit.WebChromeClient;

import com.prirarix.whistle.common.utils.LogUtils;

final class DetailWebChromeClient extends WebChromeClient {

    final AppMessageDetailActivity activity;

    DetailWebChromeClient(AppMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        LogUtils.e(AppMessageDetailActivity.TAG, "ConsoleMessage  sourceId:" + sourceID + "  lineNumber:" + lineNumber + "===>" + message);
    }

}

/*
 * WebChromeClient for the notice page that writes each JavaScript console message to the error
 * log, with its source id and line number, after the default handling.
 */
package com.prirarix.whistle.module.notice.view;

import android.webkit.WebChromeClient;

import com.prirarix.whistle.common.utils.LogUtils;

class NoticeWebChromeClient extends WebChromeClient {
    final NoticeDetailActivity activity;

    NoticeWebChromeClient(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        LogUtils.e("NoticeDetailActivity", "ConsoleMessage  sourceId:" + sourceID +
                "  lineNumber:" + lineNumber
                + "===>" + message);

    }
}

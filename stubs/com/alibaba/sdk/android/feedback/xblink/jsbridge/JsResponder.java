// Stand-in for the Alibaba feedback SDK's xblink JsResponder: answers one call of the page.
package com.alibaba.sdk.android.feedback.xblink.jsbridge;

public class JsResponder {
    private final FeedbackBridge bridge;
    private final String callbackId;

    JsResponder(FeedbackBridge bridge, String callbackId) {
        this.bridge = bridge;
        this.callbackId = callbackId;
    }

    public void success(JsResult result) {
        bridge.answer(callbackId, true, result);
    }

    public void error(JsResult result) {
        bridge.answer(callbackId, false, result);
    }
}

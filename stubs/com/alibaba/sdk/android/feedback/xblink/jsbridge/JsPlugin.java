// Stand-in for the Alibaba feedback SDK's xblink JsPlugin: a plug-in that answers the feedback page's calls.
package com.alibaba.sdk.android.feedback.xblink.jsbridge;

import android.content.Context;

public abstract class JsPlugin {
    public Context context;
    public FeedbackBridge feedbackBridge;

    // true when the plug-in handles the action
    public abstract boolean execute(String action, String params, JsResponder responder);
}

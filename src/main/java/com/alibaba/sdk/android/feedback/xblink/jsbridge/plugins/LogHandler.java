/*
 * Handles the log bridge action by writing the raw params string to the debug log under the
 * FeedbackAPI tag and reporting it handled.
 */
package com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins;

import android.util.Log;

import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsPlugin;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResponder;

/**
 * 帮助反馈日志打印
 */
public class LogHandler extends JsPlugin {
    @Override
    public final boolean execute(String action, String params, JsResponder responder) {
        if ("log".equals(action)) {
            Log.d("FeedbackAPI", params);
            return true;
        }
        return false;
    }
}

/*
 * Handles the presentError bridge action. It reads a message and an error code from the JSON
 * params, then asks the FeedbackAPI error manager to show that message in the bridge's context;
 * any other action returns false.
 */
package com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins;

import android.util.Log;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsPlugin;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResponder;

import org.json.JSONObject;

/**
 * 反馈jsAPI,反馈环境异常显示错误对话框
 */

public class ErrorPresenter extends JsPlugin {
    @Override
    public final boolean execute(String action, String params, JsResponder responder) {
        if ("presentError".equals(action)) {
            Log.d("FeedbackAPI",params);
            String errorMsg="";
            int code;
            try {
                JSONObject pJson = new JSONObject(params);
                errorMsg = pJson.getString("errorMsg");
                code = pJson.getInt("errorCode");
            } catch (Exception e) {
                // Malformed JSON or a missing key lands here. errorMsg keeps whatever was read
                // before the throw, so the dialog may show an empty string.
                code = ErrorCode.UNKNOWN_ERROR.getCode();
            }
            ErrorCode.getErrorCode(code);
            FeedbackAPI.mErrorManager.showError(feedbackBridge.context, errorMsg);
            return true;
        }
        return false;
    }
}

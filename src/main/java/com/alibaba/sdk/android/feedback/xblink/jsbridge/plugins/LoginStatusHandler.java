/*
 * Handles the onLoginStatus bridge action. It answers success with an empty result when params
 * parse, and an HY_PARAM_ERR error result when they don't.
 */
package com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins;

import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsPlugin;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResponder;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginStatusHandler extends JsPlugin {
    @Override
    public final boolean execute(String action, String params, JsResponder responder) {
        if ("onLoginStatus".equals(action)) {
            try {
                //仅校验参数格式
                JSONObject obj = new JSONObject(params);
                // optInt yields 0 for a missing or non-numeric code, so only malformed JSON or a
                // missing msg reaches the error branch.
                int code = obj.optInt("code");
                String msg = obj.getString("msg");
                responder.success(new JsResult());
            } catch (JSONException e) {
                JsResult result = new JsResult();
                result.setError("HY_PARAM_ERR");
                responder.error(result);
            }
            return true;
        }
        return false;
    }
}

/*
 * For the setToolBar action, reads navbar.style.color and backgroundColor from params into
 * ToolBarStyle. It then forwards the raw params to the bridge with report code 406.
 */
package com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins;

import android.graphics.Color;
import android.util.Log;

import com.alibaba.sdk.android.feedback.util.ToolBarStyle;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsPlugin;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResponder;

import org.json.JSONObject;

public class ToolBarHandler extends JsPlugin {
    @Override
    public final boolean execute(String action, String params, JsResponder responder) {
        if (action.contentEquals("setToolBar")) {
            Log.d("FeedbackAPI", params);
            try {
                JSONObject pJson = new JSONObject(params);
                JSONObject pNavbarObj = pJson.getJSONObject("navbar");
                JSONObject pStyleObj = pNavbarObj.getJSONObject("style");

                // Each colour goes through Color.parseColor. A bad or missing value throws into
                // the empty catch, and if only the background fails, the text colour stays
                // applied.
                ToolBarStyle.setTextColor(Color.parseColor(pStyleObj.getString("color")));
                ToolBarStyle.setBackgroundColor(Color.parseColor(pStyleObj.getString("backgroundColor")));
            } catch (Exception e) {
            }
            // The report is sent whether or not the colours were parsed.
            feedbackBridge.report(406, params);
            return true;
        }
        return false;
    }
}

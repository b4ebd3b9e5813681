/*
 * Answers the getInfo bridge action with a JSON object built from MapUtils.toMap(context), plus
 * the FeedbackAPI extension info when it is set. execute hands off to replyWithInfo, which is
 * synchronized, so concurrent getInfo calls build and send their replies one at a time.
 */
package com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.MapUtils;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsPlugin;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResponder;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.JsResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * feedback.getInfo
 */
public class InfoHandler extends JsPlugin{
    private synchronized void replyWithInfo(JsResponder responder){
        JsResult result = new JsResult();
        Map<String,String> map = MapUtils.toMap(context);
        JSONObject obj = new JSONObject();
        for(Map.Entry<String,String> entry:map.entrySet()){
            try {
                // A failing put is only printed, so that entry is dropped while the rest of the
                // map is still copied.
                obj.put(entry.getKey(),entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(FeedbackAPI.mExtInfo != null){
            try {
                // The extension info is sent as its toString() text under feedback_message_attri,
                // not as a nested object.
                obj.put("feedback_message_attri",FeedbackAPI.mExtInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        result.put("data", obj);
        // With a null responder the object is still built but nothing is sent.
        if(responder != null)
            responder.success(result);
    }

    @Override
    public final boolean execute(String action, String params, JsResponder responder) {
        if ("getInfo".equals(action)) {
            replyWithInfo(responder);
            return true;
        }
        return false;
    }
}

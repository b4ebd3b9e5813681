// Stand-in for the Alibaba feedback SDK's xblink JsResult: the JSON answer that goes back to the page.
package com.alibaba.sdk.android.feedback.xblink.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

public class JsResult {
    private final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
    }

    public void setError(String code) {
        put("ret", code);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}

// Stand-in for the Alibaba feedback SDK's xblink JS bridge: the feedback page calls
// FeedbackBridge.call(plug-in, action, JSON params, callback id); the named plug-in's answer goes back to the
// page's onBridgeResult(callback id, ok, result).
package com.alibaba.sdk.android.feedback.xblink.jsbridge;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackBridge {
    public final FeedbackActivity context;
    private final WebView webView;
    private final Map<String, JsPlugin> plugins = new HashMap<String, JsPlugin>();

    public FeedbackBridge(FeedbackActivity context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void register(String name, JsPlugin plugin) {
        plugin.context = context;
        plugin.feedbackBridge = this;
        plugins.put(name, plugin);
    }

    @JavascriptInterface
    public void call(final String plugin, final String action, final String params, final String callbackId) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsResponder responder = new JsResponder(FeedbackBridge.this, callbackId);
                JsPlugin handler = plugins.get(plugin);
                if (handler == null || !handler.execute(action, params, responder)) {
                    JsResult result = new JsResult();
                    result.setError("HY_NO_HANDLER");
                    responder.error(result);
                }
            }
        });
    }

    public void report(int code, String message) {
        context.onReport(code, message);
    }

    void answer(String callbackId, boolean ok, JsResult result) {
        webView.evaluateJavascript("onBridgeResult(" + JSONObject.quote(callbackId) + "," + ok + "," + result + ")", null);
    }
}

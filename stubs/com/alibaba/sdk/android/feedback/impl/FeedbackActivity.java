// Stand-in for the Alibaba feedback SDK's feedback screen: a title bar over a WebView whose page calls the
// SDK's JS bridge plug-ins. The SDK's hosted feedback page can't be had: the page here is a small local form.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.util.ToolBarStyle;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.FeedbackBridge;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins.ErrorPresenter;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins.InfoHandler;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins.KeyboardHider;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins.LogHandler;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins.LoginStatusHandler;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins.SignHandler;
import com.alibaba.sdk.android.feedback.xblink.jsbridge.plugins.ToolBarHandler;

public class FeedbackActivity extends Activity {
    static final int REPORT_TOOLBAR = 406;
    private static final String PAGE = "<html><body><textarea id='t'></textarea><button onclick='send()'>提交</button><script>"
            + "var cbs={},n=0;function call(p,a,o,cb){var id=''+(++n);cbs[id]=cb;FeedbackBridge.call(p,a,JSON.stringify(o||{}),id);}"
            + "function onBridgeResult(id,ok,r){var cb=cbs[id];delete cbs[id];if(cb)cb(ok,r);}"
            + "function send(){call('LogHandler','log',{content:document.getElementById('t').value});}"
            + "</script></body></html>";
    public TextView toolBar;
    public FeedbackBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedbackAPI.activity = this;
        toolBar = new TextView(this);
        toolBar.setText("意见反馈");
        toolBar.setGravity(Gravity.CENTER);
        toolBar.setPadding(0, 24, 0, 24);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        bridge = new FeedbackBridge(this, webView);
        bridge.register("LogHandler", new LogHandler());
        bridge.register("InfoHandler", new InfoHandler());
        bridge.register("SignHandler", new SignHandler());
        bridge.register("KeyboardHider", new KeyboardHider());
        bridge.register("LoginStatusHandler", new LoginStatusHandler());
        bridge.register("ErrorPresenter", new ErrorPresenter());
        bridge.register("ToolBarHandler", new ToolBarHandler());
        webView.addJavascriptInterface(bridge, "FeedbackBridge");
        webView.loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(toolBar);
        layout.addView(webView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(layout);
        applyToolBarStyle();
    }

    // what a plug-in reports to the screen through the bridge
    public void onReport(int code, String message) {
        if (code == REPORT_TOOLBAR) {
            applyToolBarStyle();
        }
    }

    private void applyToolBarStyle() {
        toolBar.setTextColor(ToolBarStyle.textColor);
        toolBar.setBackgroundColor(ToolBarStyle.backgroundColor);
    }

    @Override
    protected void onDestroy() {
        if (FeedbackAPI.activity == this) {
            FeedbackAPI.activity = null;
        }
        super.onDestroy();
    }
}

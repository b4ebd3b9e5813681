/*
 * Receives JS bridge calls, runs them as command objects on the UI thread and writes the results
 * back into the page. call moves each request onto the UI thread. dispatch then finds the command
 * class by name, builds it and parses its parameters. Replies go back through sendResult, which
 * builds a javascript: URL with the module, request and result JSON and posts it to the UI thread.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.module.browser.view.InnerBrowser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内置浏览器的 JS 桥，页面中的名称为 window.__nativeWhistleProxy。
 * <p>
 * 页面调用 {@code __nativeWhistleProxy.call(module, request, paramsJson)}：request 为接口名
 * （如 "getNetworkType"），对应本包中的 GetNetworkTypeCommand；module 由页面自定，原样带回。
 * 结果以 {@code Whistle.__onResult(module, request, {"status":"ok|fail|cancel","errMsg":..,"data":{..}})}
 * 回传给页面。
 */
public class BrowserProxy {

    private static final String TAG = "BrowserProxy";
    static final String STATUS_OK = "ok";
    static final String STATUS_FAIL = "fail";
    static final String STATUS_CANCEL = "cancel";
    private static final String FILE_SCHEMA = "wslocal://";

    private final InnerBrowser browser;
    final WebView webview;
    final String appId;

    public BrowserProxy(InnerBrowser browser, WebView webview, String appId) {
        this.browser = browser;
        this.webview = webview;
        this.appId = appId;
    }

    public InnerBrowser getBrowser() {
        return browser;
    }

    /** 本地文件在页面中的地址，由 BrowserWebViewClient 读取 */
    public static String wrapFileSchema(String path) {
        return FILE_SCHEMA + path;
    }

    /** 按接口名找到对应的 Command 类，如 checkJsApi → CheckJsApiCommand */
    public Class findClass(String api) throws ClassNotFoundException {
        // A null or empty name fails at once, before any class lookup.
        if (api == null || api.length() == 0) {
            throw new ClassNotFoundException(String.valueOf(api));
        }
        // Capitalises only the first letter and adds Command. For example, getNetworkType becomes
        // com.prirarix.whistle.module.browser.sdk.GetNetworkTypeCommand.
        String name = BrowserProxy.class.getPackage().getName() + "."
                + Character.toUpperCase(api.charAt(0)) + api.substring(1) + "Command";
        Class clazz = Class.forName(name);
        // Rejects any found class that is not a command, so the cast in dispatch cannot fail.
        if (!BrowserCommand.class.isAssignableFrom(clazz)) {
            throw new ClassNotFoundException(name);
        }
        return clazz;
    }

    /**
     * WebView calls bridge methods on a background thread, so the work is moved to the UI thread
     * before any command runs.
     */
    @JavascriptInterface
    public void call(final String module, final String request, final String params) {
        browser.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatch(module, request, params);
            }
        });
    }

    final void dispatch(String module, String request, String params) {
        LogUtils.info(TAG, "call " + module + "." + request + " " + params);
        BrowserCommand command;
        // Any failure here is reported as an unsupported API: a name that does not resolve, no
        // matching constructor, or a constructor that throws.
        try {
            command = (BrowserCommand) findClass(request)
                    .getConstructor(BrowserProxy.class, String.class, String.class)
                    .newInstance(this, module, request);
        } catch (Exception e) {
            sendResult(module, request, STATUS_FAIL, "不支持的接口: " + request, null);
            return;
        }
        JSONObject paramObj;
        try {
            // Null or blank parameters become an empty object rather than an error.
            paramObj = params == null || params.trim().length() == 0 ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            // The command exists by now, so bad JSON is answered through it with the same module
            // and request.
            command.sendFailedResult("参数错误");
            return;
        }
        command.execute(paramObj);
    }

    /** 页面 meta "full-screen" 的内容，见 InnerBrowser.readMeta */
    @JavascriptInterface
    public void setFullScreen(String content) {
        // Only yes or true, in any case, turn full screen on; any other value, null included,
        // turns it off.
        browser.setFullScreen("yes".equalsIgnoreCase(content) || "true".equalsIgnoreCase(content));
    }

    /**
     * The reply always has status and data, with data an empty object when null. errMsg is added
     * only when given.
     */
    final void sendResult(String module, String request, String status, String errMsg, JSONObject data) {
        JSONObject result = new JSONObject();
        JsonUtils.putString(result, "status", status);
        if (errMsg != null) {
            JsonUtils.putString(result, "errMsg", errMsg);
        }
        JsonUtils.putObject(result, "data", data == null ? new JSONObject() : data);
        // module and request are JSON-quoted, so quotes in them cannot break the script. For
        // example, an ok reply for getNetworkType calls Whistle.__onResult with those two strings
        // and a result object.
        String url = "javascript:Whistle.__onResult(" + JSONObject.quote(module) + ","
                + JSONObject.quote(request) + "," + result + ");";
        Runnable action;
        // Each status gets its own runnable class: ok, fail, and anything else such as cancel.
        if (STATUS_OK.equals(status)) {
            action = new LoadUrlAction(this, url);
        } else if (STATUS_FAIL.equals(status)) {
            action = new LoadUrlJob(this, url);
        } else {
            action = new LoadUrlTask(this, url);
        }
        // Posted to the UI thread, so sendResult can be called from any thread.
        browser.runOnUiThread(action);
    }
}

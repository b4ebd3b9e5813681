/*
 * Base for each JS bridge command, created by the proxy with the module and request names. The
 * three send methods pass these names back through proxy.sendResult, so the page can match each
 * reply to its call.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.app.WhistleApplication;

import org.json.JSONObject;

/**
 * JS SDK 接口的基类：页面通过 __nativeWhistleProxy 调用的每个接口（如 getNetworkType）对应一个
 * XxxCommand 子类，由 {@link BrowserProxy#findClass(String)} 按名称找到。执行结果通过
 * sendSucceedResult / sendFailedResult / sendCancelResult 回传给页面。
 */
public abstract class BrowserCommand {

    protected final BrowserProxy proxy;
    protected final String module;
    protected final String request;
    protected final WhistleApplication application;

    /**
     * Subclasses need a public constructor with these three parameter types, because dispatch
     * finds it with getConstructor, and that finds only public constructors.
     */
    public BrowserCommand(BrowserProxy proxy, String module, String request) {
        this.proxy = proxy;
        this.module = module;
        this.request = request;
        this.application = WhistleApplication.getInstance();
    }

    /**
     * Gets the parsed parameters, which are an empty object when the page sent none. It must end
     * with one of the send methods so the page gets a reply.
     */
    public abstract void execute(JSONObject params);

    /**
     * Success carries data and no message.
     */
    public void sendSucceedResult(JSONObject result) {
        proxy.sendResult(module, request, BrowserProxy.STATUS_OK, null, result);
    }

    /**
     * Failure carries only the message; the reply's data is an empty object.
     */
    public void sendFailedResult(String message) {
        proxy.sendResult(module, request, BrowserProxy.STATUS_FAIL, message, null);
    }

    /**
     * Cancel carries neither a message nor data.
     */
    public void sendCancelResult() {
        proxy.sendResult(module, request, BrowserProxy.STATUS_CANCEL, null, null);
    }
}

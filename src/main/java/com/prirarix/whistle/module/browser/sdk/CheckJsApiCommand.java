/*
 * Answers which requested API names the proxy can resolve to a class, replying with one boolean
 * per name, nested under "checkResult".
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckJsApiCommand extends BrowserCommand {

    public CheckJsApiCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        JSONObject resultObj = new JSONObject();

        ArrayList<String> list = JsonUtils.getList(params, "jsApiList", String.class);
        for (String api : list) {
            Class clazz = null;
            try {
                // A name the proxy cannot resolve throws here. That leaves clazz null, so the name
                // is reported as false and the rest of the list is still checked. For example,
                // {"jsApiList":["a","b"]} with only "a" known yields
                // {"checkResult":{"a":true,"b":false}}.
                clazz = proxy.findClass(api);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();

            }

            JsonUtils.putObject(resultObj, api, clazz != null);
        }

        JSONObject checkResult = new JSONObject();
        JsonUtils.putObject(checkResult, "checkResult", resultObj);

        sendSucceedResult(checkResult);
    }
}

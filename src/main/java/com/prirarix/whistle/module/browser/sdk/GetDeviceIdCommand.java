/*
 * Replies with two device identifiers: the value from UTDevice.getUtdid and the application's
 * device token.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.text.TextUtils;

import com.prirarix.whistle.common.utils.JsonUtils;
import com.ta.utdid2.device.UTDevice;

import org.json.JSONObject;

public class GetDeviceIdCommand extends BrowserCommand {

    public GetDeviceIdCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        JSONObject resultObj = new JSONObject();
        String whistleId = UTDevice.getUtdid(application);
        String deviceId = application.getDeviceToken();

        // Fails only when both identifiers are empty. If just one is present, success is still
        // sent, and the other field carries whatever empty value it has.
        if (TextUtils.isEmpty(deviceId) && TextUtils.isEmpty(whistleId)) {
            sendFailedResult("未获取到deviceId");
        } else {
            JsonUtils.putString(resultObj, "whistleId", whistleId);
            JsonUtils.putString(resultObj, "deviceId", deviceId);
            sendSucceedResult(resultObj);
        }
    }
}

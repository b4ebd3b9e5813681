/*
 * Reports the current network generation name and, on wifi, the IP address and SSID.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.NetworkUtils;

import org.json.JSONObject;

public class GetNetworkTypeCommand extends BrowserCommand {

    public GetNetworkTypeCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        int type = NetworkUtils.getNetworkGeneration();
        JSONObject resultObj = new JSONObject();

        // A generation of -1 skips every field, so the page still gets a success reply, but with
        // an empty object.
        if (type != -1) {
            String typeName = NetworkUtils.getNetworkTypeName(type);
            JsonUtils.putString(resultObj, "networkType", typeName);
            // Only this value adds netaddress and ssid; any other known type returns networkType
            // alone.
            if (type == -101) {
                // wifi类型
                String ipAddress = NetworkUtils.getIpAddress2();
                JsonUtils.putString(resultObj, "netaddress", ipAddress);
                String wifiName = NetworkUtils.getWifiSsid();
                JsonUtils.putString(resultObj, "ssid", wifiName);
            }
        }

        sendSucceedResult(resultObj);
    }
}

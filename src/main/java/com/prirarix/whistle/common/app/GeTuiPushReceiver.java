/*
 * Handles broadcasts from the push SDK. An action 10001 broadcast can trigger a cloud-config
 * request, and an action 10002 broadcast stores its client id as the device token. Payload bytes
 * are parsed as JSON into GeTuiPayload only to filter out gift notices. Any other payload,
 * including one that fails to parse, leads to requestCloudConfig, which uses the saved device
 * token. The static busy and pending flags are shared by every instance, so a push that arrives
 * during a running request is recorded instead of starting a second one.
 */
package com.prirarix.whistle.common.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prirarix.whistle.common.entity.GeTuiPayload;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.LogUtils;

public class GeTuiPushReceiver extends BroadcastReceiver {
    public static final String TAG = GeTuiPushReceiver.class.getSimpleName();
    private WhistleApplication app = WhistleApplication.getInstance();
    /**
     * Set when a push arrives while busy is true, marking that one more refresh was asked for.
     */
    static boolean pending = false;
    /**
     * True from the moment requestCloudConfig runs; while it stays true, new pushes only set
     * pending.
     */
    static boolean busy = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传（payload）数据
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    String data = new String(payload);
                    GeTuiPayload item = null;
                    try {
                        // A parse failure is logged and leaves item null, so the push then goes on
                        // as an ordinary one rather than being dropped.
                        item = WhistleUtils.gson.fromJson(data, GeTuiPayload.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.d(TAG, "received getui push (" + data + ")");
                    if (item != null && ("gift_notice".equals(item.getMsgType())))
                        return;
                    // Requires a signed-in user (anything but the shared default instance,
                    // compared by identity) and an already loaded cloudConfig; otherwise the push
                    // is only logged.
                    if (app.getCurrentUser() != UserBean.getDefaultUser() && app.cloudConfig != null) {
                        if (!busy)
                            requestCloudConfig();
                        else
                            pending = true;
                    } else
                        LogUtils.d(TAG, "received getui push, but myInfo(" + app.getCurrentUser() + ") cloudConfig(" + app.cloudConfig
                                + ") are error,  so ignore this push!");
                }
                break;

            case 10002:
                // 获取ClientID(CID)

                String cid = bundle.getString("clientid");
                app.saveDeviceToken(cid);
                LogUtils.d(TAG, "received getui client id (" + cid + ")");
                break;
            default:
                break;
        }
    }

    final void requestCloudConfig() {
        // busy is raised before the request so pushes arriving meanwhile only mark pending;
        // pending is cleared because this request already covers them.
        busy = true;
        pending = false;
        WhistleUtils.checkTokenAndCallback(app.getDeviceToken(), new GeTuiReceiverCallback(this));
    }
}

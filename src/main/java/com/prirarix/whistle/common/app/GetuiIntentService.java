/*
 * Receives Getui push callbacks and, for pushes that are not gift notices and arrive while a user
 * other than the default is set and cloud config is loaded, starts a token check whose callback
 * object is given this service. The static busy and pending flags coalesce pushes: when not busy a
 * push starts a request, while busy it only sets pending. The client id the SDK reports is stored
 * as the device token that the request sends.
 */
package com.prirarix.whistle.common.app;

import android.content.Context;

import com.google.gson.JsonParseException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prirarix.whistle.common.entity.GeTuiPayload;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.utils.LogUtils;

/**
 * @ClassName: GetuiIntentService
 * @Description: 个推消息接收service
 */
public class GetuiIntentService extends GTIntentService {
    private static final String TAG = GetuiIntentService.class.getSimpleName();
    private WhistleApplication app = WhistleApplication.getInstance();
    /**
     * Static, so shared by every instance of the service; set when a push arrives while a request
     * is in flight.
     */
    static boolean pending = false;
    static boolean busy = false;

    public GetuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        if (payload != null) {
            // Decodes with the platform default charset.
            String data = new String(payload);
            LogUtils.d(TAG, "received getui push (" + data + ")");
            GeTuiPayload item = null;
            try {
                item = WhistleUtils.gson.fromJson(data, GeTuiPayload.class);
            } catch (JsonParseException e) {
                LogUtils.d(TAG, "getui push payload is not valid json");
            }
            if ((item != null && "gift_notice".equals(item.getMsgType())))
                return;
            // Reference comparison against the default user instance.
            if (app.getCurrentUser() != UserBean.getDefaultUser() && app.cloudConfig != null) {
                if (!busy)
                    requestCloudConfig();
                else
                    pending = true;
            } else
                LogUtils.d(TAG, "received getui push, but myInfo(" + app.getCurrentUser() + ") cloudConfig(" + app.cloudConfig
                        + ") are error,  so ignore this push!");
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.d(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        app.saveDeviceToken(clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.d(TAG, "receive online state chenged --> " + "isOnline = " + online);

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    final void requestCloudConfig() {
        busy = true;
        // Cleared here because this request covers every push received so far.
        pending = false;
        WhistleUtils.checkTokenAndCallback(app.getDeviceToken(), new GetuiServiceCallback(this));
    }



}

/*
 * Stops step counting by sending a fixed message code to the step count manager's messenger. It
 * then always replies with an empty success result to the browser.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.os.Message;
import android.os.RemoteException;

import com.prirarix.whistle.common.manager.StepCountManager;

import org.json.JSONObject;

public class StopPedometerCommand extends BrowserCommand {

    public StopPedometerCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        JSONObject resultObject = new JSONObject();

        StepCountManager stepCounterManager = application.stepCounterManager;

        // 停止计步
        Message message = Message.obtain(null, 10004);

        try {
            stepCounterManager.messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // This reply is sent even when the send threw a RemoteException.
        sendSucceedResult(resultObject);
    }
}

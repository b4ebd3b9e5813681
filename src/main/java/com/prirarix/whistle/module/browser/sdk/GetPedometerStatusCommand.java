/*
 * Asks the step count service for its status by sending message 10002 through the manager's
 * messenger, with replies routed to replyMessenger.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.os.Message;
import android.os.RemoteException;

import com.prirarix.whistle.common.manager.StepCountManager;

import org.json.JSONObject;

public class GetPedometerStatusCommand extends BrowserCommand {

    public GetPedometerStatusCommand(BrowserProxy proxy, String module, String request) {
        super(proxy, module, request);
    }

    @Override
    public void execute(JSONObject params) {
        StepCountManager manager = application.stepCounterManager;
        // The answer reaches the page through this callback, not through execute. It replaces any
        // callback an earlier command left on the shared manager. If send throws, the error is
        // only printed and no reply follows.
        manager.callback = new PedometerStatusCallback(this);

        // 查询计步状态
        Message message = Message.obtain(null, 10002);

        message.replyTo = manager.replyMessenger;
        try {
            manager.messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

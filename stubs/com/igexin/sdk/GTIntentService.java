// Stand-in for the Getui push SDK's GTIntentService: the app's service that PushManager starts with what push
// delivers ("action" 10001: a transmitted payload; 10002: the client id, then the pid and online state).
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    static final String ACTION = "action";
    static final int ACTION_PAYLOAD = 10001;
    static final int ACTION_CLIENT_ID = 10002;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        switch (intent.getIntExtra(ACTION, 0)) {
            case ACTION_PAYLOAD:
                onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
                break;
            case ACTION_CLIENT_ID:
                onReceiveServicePid(this, Process.myPid());
                onReceiveClientId(this, intent.getStringExtra("clientid"));
                // Always reports being online right after the client id, and
                // onReceiveCommandResult is never called in this stub; the Getui SDK reports each
                // change of its connection and the results of commands such as setting tags.
                onReceiveOnlineState(this, true);
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage);
}

/*
 * ServiceConnection for the step service. On connect it wraps the binder in a Messenger and stores
 * it on the manager. It then sends a what 10001 request whose replyTo is the manager's
 * replyMessenger, so the answer reaches StepCountHandler.
 */
package com.prirarix.whistle.common.manager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.prirarix.whistle.common.utils.LogUtils;

final class StepServiceConnection implements ServiceConnection {
    StepServiceConnection(StepCountManager stepCountManager) {
        owner = stepCountManager;
    }

    final StepCountManager owner;

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        LogUtils.debug(StepCountManager.TAG, "on service connected");
        owner.messenger = new Messenger(iBinder);
        Message msg = Message.obtain(null, 10001);
        msg.replyTo = owner.replyMessenger;
        try {
            // A RemoteException here is only logged and no retry follows, so no reply comes for
            // this connection.
            owner.messenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}

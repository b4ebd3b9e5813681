/*
 * Binding callback for the service in the push process. A connection only writes a log line under
 * the application's tag, and a disconnection does nothing, so no binder is kept and nothing reacts
 * when the service goes away.
 */
package com.prirarix.whistle.common.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.prirarix.whistle.common.utils.LogUtils;

final class PushServiceConnection implements ServiceConnection {
    final WhistleApplication application;

    PushServiceConnection(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils.log(WhistleApplication.TAG, "service connected on push process");
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}

/*
 * Turns download state changes into a delayed refresh of the my-apps list; install and update
 * events are ignored.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.os.Message;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.manager.NativeAppManager;

final class MyAppManagerListener implements NativeAppManager.AppStatusListener {
    final MyAppActivity activity;

    MyAppManagerListener(MyAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInstallStateChanged(String app_id, boolean installSuccess) {
    }

    @Override
    public final void onDownloadStateChanged(String app_id, boolean isDownloading) {
        if (app_id != null) {
            // Any pending refresh is dropped before a new one is posted. A burst of changes
            // therefore yields one refresh, 1000 ms after the last change, handled as what 1000 by
            // the activity's handler.
            if (this.activity.handler.hasMessages(1000)) {
                this.activity.handler.removeMessages(1000);
            }
            Message msg = Message.obtain();
            msg.what = 1000;
            this.activity.handler.sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public final void onAppUpdated(AppBean appBean, boolean isAdd) {
    }
}

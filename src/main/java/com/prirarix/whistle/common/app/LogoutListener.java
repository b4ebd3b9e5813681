/*
 * Finishes logout once the chat client responds. Both outcomes dismiss the dialog, record the
 * optional completion callback with CallbackTracker before invoking it, broadcast the close action
 * and finish the activity, so a chat-side failure does not keep the user on the screen.
 */
package com.prirarix.whistle.common.app;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.prirarix.whistle.common.manager.BizBridgeCallback;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class LogoutListener implements EMCallBack {
    final LogoutCallback parent;

    LogoutListener(LogoutCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess() {
        this.parent.dialog.dismiss();
        if (this.parent.callback != null) {
            BizBridgeCallback.CallbackTracker.onCallback();
            this.parent.callback.onComplete();
        }
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.close_myself");
        this.parent.activity.finish();
    }

    @Override
    public final void onError(int code, String message) {
        // On error, the client logout is repeated with false as its first argument, and then the
        // same cleanup as onSuccess runs, here with the dialog dismissed last.
        EMClient.getInstance().logout(false);
        BroadcastUtils.sendBroadcast2("com.prirarix.whistle.close_myself");
        if (this.parent.callback != null) {
            BizBridgeCallback.CallbackTracker.onCallback();
            this.parent.callback.onComplete();
        }
        this.parent.dialog.dismiss();
        this.parent.activity.finish();
    }

    @Override
    public final void onProgress(int progress, String status) {
    }
}

/*
 * Receives the feedback SDK's unread count and posts an UnreadCountUpdater with it to the
 * application's mainHandler, so the fragment's views are changed from that handler's thread.
 * Errors are ignored, which leaves the last count in place.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

final class UnreadCountCallback implements IUnreadCountCallback {
    final MineFragment mainView;

    UnreadCountCallback(MineFragment mineFragment) {
        this.mainView = mineFragment;
    }

    @Override // com.alibaba.sdk.android.feedback.util.IUnreadCountCallback
    public final void onSuccess(int i) {
        this.mainView.app2.mainHandler.post(new UnreadCountUpdater(this, i));
    }

    @Override // com.alibaba.sdk.android.feedback.util.IUnreadCountCallback
    public final void onError(int i, String str) {
    }
}

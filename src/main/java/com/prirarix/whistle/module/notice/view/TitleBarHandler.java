/*
 * Runs on the given Looper and passes each message whose what is 10000 to
 * NoticeTabFragment.updateSentTab, with message.obj used as the Boolean slide-down flag. All other
 * messages are dropped.
 */
package com.prirarix.whistle.module.notice.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TitleBarHandler extends Handler {
    final NoticeTabFragment host;

    TitleBarHandler(NoticeTabFragment host, Looper looper) {
        super(looper);
        this.host = host;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (message.what != 10000) {
            return;
        }
        Boolean slideDown = (Boolean) message.obj;
        host.updateSentTab(slideDown);
    }
}

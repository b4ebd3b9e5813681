/*
 * Handler on a supplied Looper that marks a view selected when it receives a message whose what is
 * 1234 and whose obj is that view; any other message is ignored.
 */
package com.prirarix.whistle.common.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

final class SelectHandler extends Handler {
    final SingleSelectLayout singleSelectLayout;

    SelectHandler(SingleSelectLayout singleSelectLayout, Looper looper) {
        super(looper);
        this.singleSelectLayout = singleSelectLayout;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1234:
                ((View) msg.obj).setSelected(true);
                return;
            default:
                return;
        }
    }
}

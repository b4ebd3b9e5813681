package com.prirarix.whistle.common.widget;

import com.prirarix.whistle.common.app.WhistleApplication;

/**
 * Runnable that shows the stored message in a CustomToast when run, so the share popup can queue a
 * toast to appear later.
 */
final class ToastRunnable implements Runnable {
    final String message;
    final SharePopupWindow popup;

    ToastRunnable(SharePopupWindow sharePopupWindow, String m) {
        this.popup = sharePopupWindow;
        this.message = m;
    }

    public final void run() {
        WhistleApplication.getInstance();
        CustomToast.createWithText(this.message, 0).show();
    }
}

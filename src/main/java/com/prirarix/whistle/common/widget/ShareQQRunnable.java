package com.prirarix.whistle.common.widget;

/**
 * Runnable that calls shareTo with the "QQ" target on the share popup, so that share can be
 * scheduled.
 */
final class ShareQQRunnable implements Runnable {
    final SharePopupWindow popup;

    ShareQQRunnable(SharePopupWindow sharePopupWindow) {
        this.popup = sharePopupWindow;
    }

    public final void run() {
        this.popup.shareTo("QQ");
    }
}

/*
 * Runnable wrapper that lets dismissing the share popup be scheduled as a task.
 */
package com.prirarix.whistle.common.widget;

final class DismissPopupRunnable implements Runnable {
    final SharePopupWindow popup;

    DismissPopupRunnable(SharePopupWindow sharePopupWindow) {
        this.popup = sharePopupWindow;
    }

    public final void run() {
        this.popup.dismiss();
    }
}

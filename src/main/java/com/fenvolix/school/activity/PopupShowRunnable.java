/*
 * Shows the template popup once the delay posted in showReceiptMouldDialog has passed, using a new
 * View created just for this call as its anchor.
 */
package com.fenvolix.school.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupShowRunnable implements Runnable {
    final NoticeReceiptPlusActivity activity;
    final PopupWindow popupWindow;
    PopupShowRunnable(NoticeReceiptPlusActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
    @Override
    public final void run() {
        popupWindow.showAsDropDown(new View(activity));
    }
}

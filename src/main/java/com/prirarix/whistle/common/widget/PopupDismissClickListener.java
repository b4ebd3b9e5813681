package com.prirarix.whistle.common.widget;

import android.view.View;

/**
 * Click handler that starts the share popup's exit animation on its content layout, but only while
 * the popup is showing. Clicks while it is hidden do nothing.
 */
public final class PopupDismissClickListener implements View.OnClickListener {
    final SharePopupWindow popup;

    public PopupDismissClickListener(SharePopupWindow sharePopupWindow) {
        this.popup = sharePopupWindow;
    }

    public final void onClick(View v) {
        if (this.popup.isShowing()) {
            this.popup.animateChildrenOut(this.popup.contentLayout);
        }
    }
}

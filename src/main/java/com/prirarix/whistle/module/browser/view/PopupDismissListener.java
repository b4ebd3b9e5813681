/*
 * Hides the browser's mask view whenever the popup closes, whatever dismissed it, so the mask is
 * not left showing after the popup is gone.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final InnerBrowser browser;

    PopupDismissListener(InnerBrowser innerBrowser) {
        this.browser = innerBrowser;
    }

    @Override
    public final void onDismiss() {
        browser.maskView.setVisibility(View.GONE);
    }
}

/*
 * Click handler that shows the browser's button panel, whichever view was clicked and whether or
 * not it is already shown.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

final class ShowButtonPanelListener implements View.OnClickListener {
    final InnerBrowser browser;

    ShowButtonPanelListener(InnerBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        browser.showButtonPanel();
    }
}

/*
 * Click handler that closes the InnerBrowser activity with finish(), whichever view was clicked.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final InnerBrowser browser;

    FinishClickListener(InnerBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        browser.finish();
    }
}

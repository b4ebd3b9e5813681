/*
 * Switches the browser between full-screen and normal layout when run. The drag view, title bar,
 * window full-screen flag and status bar handling change together, and each branch undoes what the
 * other does.
 */
package com.prirarix.whistle.module.browser.view;

import android.view.View;
import android.view.WindowManager;

import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistleui.StatusBarUtils;

final class FullScreenRunnable implements Runnable {
    final boolean fullScreen;
    final InnerBrowser browser;
    FullScreenRunnable(InnerBrowser innerBrowser, boolean isFullScreen) {
        this.browser = innerBrowser;
        this.fullScreen = isFullScreen;
    }
    @Override
    public final void run() {
        LogUtils.debug("zzzzzz", "setFullScreen is called ---> " + fullScreen);
        if (fullScreen) {
            browser.dragView.setVisibility(View.VISIBLE);
            browser.titleContainer.setVisibility(View.GONE);
            browser.getContentView().invalidate();
            // setFlags with the same value and mask sets only the full-screen bit and leaves the
            // other window flags untouched.
            browser.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            StatusBarUtils.removeStatusBarView(browser);
        } else {
            browser.dragView.setVisibility(View.GONE);
            browser.titleContainer.setVisibility(View.VISIBLE);
            browser.getContentView().invalidate();
            WindowManager.LayoutParams attrs = browser.getWindow().getAttributes();
            // Clears only the full-screen bit from the current flags; FLAG_LAYOUT_NO_LIMITS is
            // cleared next, before the status bar is set again.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            browser.getWindow().setAttributes(attrs);
            browser.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            browser.setStatusBar();
        }
    }
}

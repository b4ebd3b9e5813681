/*
 * Runs after the soft keyboard appears: it scrolls the screen by contentPanel's offset and then
 * shows the hide-keyboard button.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Context;
import android.view.View;

import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.utils.UiUtils;

final class ScrollToFocusRunnable implements Runnable {
    final KeyboardVisibilityListener parent;

    ScrollToFocusRunnable(KeyboardVisibilityListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        View focus = parent.activity.getCurrentFocus();
        // No scroll happens when nothing has focus or the first input edit has it, but the button
        // is still shown.
        if (focus != null && focus != parent.activity.inputEdits[0]) {
            // 软键盘显示了，滚动视图

            parent.activity.contentPanel.getLocationOnScreen(parent.location);
            // Example: a panel top at 800 px, a status bar of 72 px and 56 dp as 168 px give 560
            // px; a result of 0 or less causes no scroll.
            parent.activity.pendingCount = parent.location[1] - UiUtils.getStatusBarHeight((Context) parent.activity.context) - DensityUtils.dip2px(
                    parent.activity.context, 56.0F);
            if (parent.activity.pendingCount > 0) {
                parent.activity.scrollView.smoothScrollBy(0, parent.activity.pendingCount);
            }
        }

        parent.activity.hideKeyboardButton.setVisibility(View.VISIBLE);
    }
}

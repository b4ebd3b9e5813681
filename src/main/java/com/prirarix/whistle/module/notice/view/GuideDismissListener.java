/*
 * When the receipt tool guide closes, posts AdvanceGuideRunnable to the advanced tool button's
 * queue, so the second guide follows the first.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.PopupWindow;

final class GuideDismissListener implements PopupWindow.OnDismissListener {
    final ToolGuideRunnable parent;

    GuideDismissListener(ToolGuideRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onDismiss() {
        parent.activity.advanceToolButton.post(new AdvanceGuideRunnable(this));
    }
}

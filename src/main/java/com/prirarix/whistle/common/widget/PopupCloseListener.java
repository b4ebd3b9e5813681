/*
 * Closes the publishing popup and hides the activity's mask, but only if the popup exists and is
 * currently showing.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭弹层
 */
public final class PopupCloseListener implements View.OnClickListener {
    final PublishState    state;
    final PopupWindow     window;

    public PopupCloseListener(PublishState state, PopupWindow window) {
        this.state = state;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        // A null or already-closed popup returns early, so the mask visibility is left untouched
        // in that case.
        if (this.window == null || !this.window.isShowing())
            return;
        this.window.dismiss();
        this.state.activity.setMaskVisible(false);
    }
}

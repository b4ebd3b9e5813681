/*
 * Shows the publishing popup as a drop-down. It is wrapped as a Runnable so whoever schedules it
 * controls when the popup appears.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 显示弹层
 */
public final class PopupShowRunnable implements Runnable {
    final PublishState    state;
    final PopupWindow     window;

    public PopupShowRunnable(PublishState state, PopupWindow window) {
        this.state = state;
        this.window = window;
    }

    @Override
    public final void run() {
        // The anchor is a new View made from the activity's context rather than a view already on
        // screen.
        window.showAsDropDown(new View(state.activity));
    }
}

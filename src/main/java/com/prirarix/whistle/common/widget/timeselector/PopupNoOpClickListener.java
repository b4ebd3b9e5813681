/*
 * Click handler for the inner panel that only logs. Because it consumes taps on the panel, those
 * taps never reach the outer view's listener that closes the popup.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.view.View;

import com.prirarix.whistle.common.utils.LogUtils;

/**
 * 点击内容区域,外面弹框窗口的no-op 点击监听器
 */
final class PopupNoOpClickListener implements View.OnClickListener {
    final TimeSelectorPopup popup;

    PopupNoOpClickListener(TimeSelectorPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        LogUtils.log("mq", "nothing need to do");
    }
}

/*
 * A tap on the dimmed area outside the panel closes the PopupWindow directly, without going
 * through the popup's dismiss method.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.view.View;

/**
 * 点击内容区域,外面弹框窗口的关闭点击监听器
 */
final class PopupDismissClickListener implements View.OnClickListener {

	final TimeSelectorPopup popup;

	PopupDismissClickListener(TimeSelectorPopup timeSelectorPopup) {
		popup = timeSelectorPopup;
	}

	@Override
	public final void onClick(View v) {
		popup.popupWindow.dismiss();
	}
}

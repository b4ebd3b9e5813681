/*
 * Drives a picker's snap-back animation. Each message moves the picker's offset toward zero and
 * redraws; once the offset is small, it stops the scroll task and reports the selection.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.os.Handler;
import android.os.Message;

/**
 * 每次把偏移量向0靠近20，偏移量足够小时归零并结束滚动。
 */
final class PickerScrollHandler extends Handler {
	final PickerView pickerView;

	PickerScrollHandler(PickerView pickerView) {
		this.pickerView = pickerView;
	}

	@Override
	public final void handleMessage(Message message) {

		if (Math.abs(pickerView.moveLength) < 20) {
			pickerView.moveLength = 0;
			// Only the pass that still holds the task selects, so performSelect runs once per
			// scroll.
			if (pickerView.scrollTask != null) {
				pickerView.scrollTask.cancel();
				pickerView.scrollTask = null;
				pickerView.performSelect();
			}
		} else {
			// Sign over magnitude is +1 or -1 and cannot divide by zero here, because this branch
			// needs a magnitude of at least 20; 50 steps to 30, then 10, then becomes 0.
			pickerView.moveLength = pickerView.moveLength - pickerView.moveLength / Math.abs(pickerView.moveLength)
					* 20;
		}
		pickerView.invalidate();
	}
}

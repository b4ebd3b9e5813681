/*
 * Whenever the hour wheel changes, sends empty message 1002 to the popup's shared static handler
 * and leaves the reaction to that handler.
 */
package com.prirarix.whistle.common.widget.timeselector;

final class HourChangeListener implements WheelChangeListener {
	final TimeSelectorPopup popup;

	HourChangeListener(TimeSelectorPopup timeSelectorPopup) {
		popup = timeSelectorPopup;
	}

	@Override
	public final void onChanged() {
		TimeSelectorPopup.handler.sendEmptyMessage(1002);
	}
}

/*
 * Wraps the selector's refreshWheels call with a fixed flag, so the refresh can run later as a
 * Runnable.
 */
package com.prirarix.whistle.common.widget.timeselector;

final class UpdateStateRunnable implements Runnable {
	final TimeSelector selector;
	final boolean flag;

	UpdateStateRunnable(TimeSelector timeselector, boolean flag) {
		selector = timeselector;
		this.flag = flag;
	}

	@Override
	public final void run() {
		selector.refreshWheels(flag);
	}
}

/*
 * On confirm, formats the selector's chosen calendar as "yyyy-MM-dd HH:mm", hands that text to the
 * selector's callback, then closes its dialog.
 */
package com.prirarix.whistle.common.widget.timeselector;

import com.prirarix.whistle.common.utils.TimeUtils;

final class ConfirmClickListener implements android.view.View.OnClickListener {
	final TimeSelector selector;

	ConfirmClickListener(TimeSelector timeselector) {
		selector = timeselector;
	}

	@Override
	public final void onClick(android.view.View view) {
		String s = TimeUtils.formatDate(selector.selectedCalendar.getTime(), "yyyy-MM-dd HH:mm");
		selector.timeSelectListener.onTimeSelect(s);
		selector.dialog.dismiss();
	}
}

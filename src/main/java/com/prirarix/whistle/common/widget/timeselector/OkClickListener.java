/*
 * Builds the popup's result when OK is tapped. It takes the Date at the day wheel's index in the
 * supplied list, adds the hour and minute wheel items, joins them as "yyyy-MM-dd HH:mm" and passes
 * the text to the popup's listener.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class OkClickListener implements android.view.View.OnClickListener {
	final TimeSelectorPopup popup;
	/**
	 * Dates in the same order as the day wheel's items, so a wheel index picks the matching Date.
	 */
	final List dates;

	OkClickListener(TimeSelectorPopup timeSelectorPopup, List list) {
		popup = timeSelectorPopup;
		dates = list;
	}

	@Override
	public final void onClick(View v) {
		// With no listener set, nothing is built and the popup just closes.
		if (popup.listener != null)
			try {
				Date date = (Date) dates
						.get(TimeSelectorPopup.dayWheel.currentItem);
				SimpleDateFormat simpledateformat = new SimpleDateFormat(
						"yyyy-MM-dd");
				int k = Integer
						.parseInt(TimeSelectorPopup.hourWheel.adapter
								.getItem(TimeSelectorPopup.hourWheel.currentItem));
				// Zero-pads to two digits, so hour 7 and minute 30 come out as "07:30".
				String s1 = (new StringBuilder()).append(k >= 10 ? ""
						: "0").append(k).toString();
				int l = Integer
						.parseInt(TimeSelectorPopup.minuteWheel.adapter
								.getItem(TimeSelectorPopup.minuteWheel.currentItem));
				String s2 = (new StringBuilder()).append(l >= 10 ? ""
						: "0").append(l).toString();
				String s = (new StringBuilder())
						.append(simpledateformat.format(date)).append(" ")
						.append(s1).append(":").append(s2).toString();
				popup.listener.onTimeSelect(s);
			} catch (Exception e) {
				e.printStackTrace();
				popup.dismiss();
			}
		popup.dismiss();
	}
}

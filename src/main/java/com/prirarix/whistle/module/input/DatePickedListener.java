/*
 * Writes a picked date into the input screen's date field as year-month-day with month and day
 * zero-padded. For example, 2001, 3 and 7 become "2001-03-07", the form DateSelectClickListener
 * parses back.
 */
package com.prirarix.whistle.module.input;

import com.prirarix.whistle.common.widget.DatePickerDialog;

final class DatePickedListener implements DatePickerDialog.OnDateChangedListener {
		DatePickedListener(DateSelectClickListener dateSelect) {
			this.dateSelect = dateSelect;
		}
		
		final DateSelectClickListener dateSelect;

		@Override
		public void onDateChanged(int year, int month, int day) {
			dateSelect.activity.detailView.setContent(
					year + "-"
					+ String.format("%02d", month) + "-"
					+ String.format("%02d", day));
		}
	}

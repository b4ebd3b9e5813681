/*
 * Opens a date picker preset from the date field's current text, falling back to 1993-1-1. It
 * attaches DatePickedListener so the picked date is written back.
 */
package com.prirarix.whistle.module.input;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.common.widget.DatePickerDialog;

final class DateSelectClickListener implements View.OnClickListener {
		DateSelectClickListener(ContentInputActivity activity) {
			this.activity = activity;
		}
		
		final ContentInputActivity activity;

		@Override
		public void onClick(View view) {
			int year = 1993, month = 1, day = 1;
			try {
				String date = activity.detailView.contentView.getText().toString();
				if (!TextUtils.isEmpty(date)) {
					// Text without exactly three dash-separated parts resets year and month, while
					// day stays at its initial 1.
					String[] legs = date.split("-");
					if (legs.length != 3) {
						year = 1993;
						month = 1;
					} else {
						year = Integer.parseInt(legs[0]);
						month = Integer.parseInt(legs[1]);
						day = Integer.parseInt(legs[2]);
					}
				} else {
					year = 1993;
					month = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			new DatePickerDialog(activity, year, month, day).listener = new DatePickedListener(this);
		}
	}

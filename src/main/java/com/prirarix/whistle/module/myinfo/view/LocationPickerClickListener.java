/*
 * Opens a LocationPickerPopup seeded with the activity's current province, city and district, and
 * attaches a LocationSelectCallback that writes the user's choice back to that activity.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.view.View;

import com.prirarix.whistle.common.widget.LocationPickerPopup;

final class LocationPickerClickListener implements View.OnClickListener {
	final LocationInputActivity activity;
	
	LocationPickerClickListener(LocationInputActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		LocationPickerPopup popup = new LocationPickerPopup(
		        activity, activity.province, activity.city, activity.district);
        popup.listener = new LocationSelectCallback(this);
	}

}

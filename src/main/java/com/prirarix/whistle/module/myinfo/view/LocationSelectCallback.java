/*
 * Receives a picked location from the popup and stores the three parts on LocationInputActivity,
 * where LocationConfirmListener later reads them. It also shows the joined address in the input
 * view.
 */
package com.prirarix.whistle.module.myinfo.view;

import com.prirarix.whistle.common.widget.LocationPickerPopup;

final class LocationSelectCallback implements LocationPickerPopup.OnLocationSelectedListener {
	final LocationPickerClickListener clickListener;
	
	LocationSelectCallback(LocationPickerClickListener click) {
		this.clickListener = click;
	}
	
	@Override
	public final void onLocationSelected(String province, String city, String district) {
		clickListener.activity.province = province;
		clickListener.activity.city = city;
		clickListener.activity.district = district;
		clickListener.activity.inputView.setContent(LocationInputActivity.joinAddress(province, city, district));
	}

}

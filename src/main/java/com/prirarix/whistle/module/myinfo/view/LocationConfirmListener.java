/*
 * Returns the picked location to the caller: UserInfoEditActivity.buildAddressJson turns the
 * activity's province, city and district into a JSON string, which is sent back under
 * "TextContent" with RESULT_OK.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class LocationConfirmListener implements View.OnClickListener {
	final LocationInputActivity activity;
	
	LocationConfirmListener(LocationInputActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) {
        String address = UserInfoEditActivity.buildAddressJson(activity.province, activity.city, activity.district).toString();
        Intent data = new Intent();
        data.putExtras(activity.getIntent());
        data.putExtra("TextContent", address);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}

/*
 * Sends the blood type picked in BloodTypeSelectActivity back as an OK result under "TextContent"
 * and closes that screen.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class BloodTypeConfirmListener implements View.OnClickListener {
	final BloodTypeSelectActivity activity;
	
	BloodTypeConfirmListener(BloodTypeSelectActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(View v) {
        Intent data = new Intent();
        // Echoes the caller's extras back, so the caller receives its own keys alongside the
        // result.
        data.putExtras(activity.getIntent());
        data.putExtra("TextContent", activity.bloodType);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}

/*
 * Completes a user info update started by CommitClickListener. After dismissing the progress
 * dialog it shows a long toast, and on success it returns RESULT_OK and finishes. On failure the
 * screen stays open with its text.
 */
package com.prirarix.whistle.module.input;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class UpdateTextCallback extends LoadingResponseCallback {
		UpdateTextCallback(ContentInputActivity activity, String text) {
			this.activity = activity;
			this.text = text;
		}
		
		final ContentInputActivity activity;
		final String text;

		@Override
		public void handleResponse(HttpRequestTask task) {
			activity.progressDialog.dismiss();
			if (((DataObject) task.data).isOk()) {
				CustomToast.createWithResource(activity, R.string.modify_succeed, Toast.LENGTH_LONG).show();
				Intent data = new Intent();
				// The result copies all launch extras, so the caller still sees requestCode and
				// the other settings, and it adds the trimmed text under TextContent.
				data.putExtras(activity.getIntent());
				data.putExtra("TextContent", text);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
				CustomToast.createWithResource(activity, R.string.modify_fail, Toast.LENGTH_LONG).show();
			}
		}
	}

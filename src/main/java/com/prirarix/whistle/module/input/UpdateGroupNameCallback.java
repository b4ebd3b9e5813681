/*
 * Completes the group rename started by CommitClickListener. It dismisses the progress dialog,
 * then on success shows a toast, returns activity.groupName under "groupName" with RESULT_OK and
 * finishes. On failure it only shows a toast, so the screen stays open for another try.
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

final class UpdateGroupNameCallback extends LoadingResponseCallback {
		UpdateGroupNameCallback(ContentInputActivity activity) {
			this.activity = activity;
		}
		
		final ContentInputActivity activity;

		@Override
		public void handleResponse(HttpRequestTask task) {
			activity.progressDialog.dismiss();
			if (((DataObject) task.data).isOk()) {
				CustomToast.createWithResource(activity, R.string.modify_succeed, Toast.LENGTH_SHORT).show();
				Intent data = new Intent();
				// groupName holds the URL-encoded name when encoding succeeded.
				data.putExtra("groupName", activity.groupName);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			} else {
				CustomToast.createWithResource(activity, R.string.modify_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

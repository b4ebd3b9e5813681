/*
 * Handles the reply to a comment submission. The progress dialog is always dismissed first. On
 * success the activity shows a toast, sets result code 100 and finishes; on failure a toast shows
 * the server's message.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.app.Dialog;
import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class CommentSubmitCallback extends LoadingResponseCallback {
	final CommentSubmitListener commentHolder;
	final Dialog progressDialog;

	CommentSubmitCallback(
			CommentSubmitListener commentHolder,
			Dialog progressDialog) {
		this.commentHolder = commentHolder;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void handleResponse(HttpRequestTask request) {
		progressDialog.dismiss();
		DataObject dataObject = (DataObject) request.data;
		if (dataObject.isOk()) {
			commentHolder.activity.showToast(R.string.comment_succeed);
			Intent intent = new Intent(commentHolder.activity, AppCommentFragment.class);
			// The caller sees result code 100 in its onActivityResult, so this value has to match
			// what the caller checks.
			commentHolder.activity.setResult(100,intent);
			commentHolder.activity.finish();
		} else {
			CustomToast.createWithText(String.format(
					commentHolder.activity.getString(R.string.comment_failed),
					dataObject.getMsg()), 0).show();
		}
	}
}

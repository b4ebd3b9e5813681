/*
 * Reports a failed chat login on the main thread. A user-not-found code shows a one-button dialog
 * saying the account is not registered; any other code posts the connect-failed toast.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

import com.hyphenate.EMError;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class EaseLoginErrorRunnable implements Runnable {

	final EaseLoginCallBack callback;
	final int code;

	EaseLoginErrorRunnable(EaseLoginCallBack callback, int code) {
		this.callback = callback;
		this.code = code;
	}

	@Override
	public void run() {
		if (code == EMError.USER_NOT_FOUND) {
			// NoopClickListener adds no action of its own to the dialog's button.
			final View.OnClickListener listener = new NoopClickListener(callback.outer);

			WhistleUtils.showSingleBtnDialogRes(callback.view.getContext(), R.string.hint,
					R.string.hint_account_not_regist, R.string.ok, true, listener);
		} else {
			// This already runs on the main handler, so the toast is posted for a later turn of
			// the loop.
			WhistleApplication.getInstance().mainHandler.post(new ConnectFailedRunnable(callback.outer, callback.view.getContext()));
		}

	}
}

/*
 * Shows a toast asking the user to retry the server connection, using the Context given at
 * construction. It is posted to the main thread after a chat login error.
 */
package com.prirarix.whistle.common.listener;

import android.content.Context;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.CustomToast;

final class ConnectFailedRunnable implements Runnable {

	final AppActionListener outer;
	final Context context;

	ConnectFailedRunnable(AppActionListener outer, Context context) {
		this.outer = outer;
		this.context = context;
	}

	@Override
	public void run() {
		CustomToast.showResource(context, R.string.connect_server_failed_please_retry);
	}
}

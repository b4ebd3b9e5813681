/*
 * Click listener with an empty body, used for the button of the account-not-registered dialog.
 */
package com.prirarix.whistle.common.listener;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {

	final AppActionListener outer;

	NoopClickListener(AppActionListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
	}
}

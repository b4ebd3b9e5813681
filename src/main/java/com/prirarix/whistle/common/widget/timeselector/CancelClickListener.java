/*
 * Click handler for the popup's cancel button; it closes the popup through dismiss, which also
 * clears the showing flag.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
	final TimeSelectorPopup popup;

	CancelClickListener(TimeSelectorPopup timeSelectorPopup) {
		popup = timeSelectorPopup;
	}

	@Override
	public final void onClick(View v) {
		popup.dismiss();
	}
}

/*
 * Click handler that closes the TimeSelector's dialog directly, with no callback and no change to
 * the selected time.
 */
package com.prirarix.whistle.common.widget.timeselector;

import android.view.View;

final class TimeSelectorDismissListener implements android.view.View.OnClickListener {
	final TimeSelector selector;

	TimeSelectorDismissListener(TimeSelector timeselector) {
		selector = timeselector;
	}

	@Override
	public final void onClick(View view) {
		selector.dialog.dismiss();
	}
}

/*
 * Consumes the Done action and Enter key events from the input field; it is registered only when
 * canTurnLine is false. Returning true marks the action as handled, and any other action returns
 * false and gets the default handling.
 */
package com.prirarix.whistle.module.input;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
		EditorActionListener(ContentInputActivity activity) {
			this.activity = activity;
		}
		
		final ContentInputActivity activity;

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			return (actionId == EditorInfo.IME_ACTION_DONE)
					|| ((actionId == EditorInfo.IME_NULL)
							&& (event != null)
							&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER));
		}
	}

/*
 * Mirrors AnanEditText's character count into ContentInputActivity's numberTip, showing the number
 * and colouring it red once it drops below zero.
 */
package com.prirarix.whistle.module.input;

import com.prirarix.whistle.R;
import com.prirarix.whistleui.AnanEditText;

final class CharCountListener implements AnanEditText.OnCharChangeListener {
		CharCountListener(ContentInputActivity activity) {
			this.activity = activity;
		}
		
		final ContentInputActivity activity;

		@Override
		public void onCharCountChanged(int charCount) {
			if (charCount < 0) {
				activity.numberTip.setTextColor(activity.getResources().getColor(R.color.time_count_red));
			} else {
				activity.numberTip.setTextColor(activity.getResources().getColor(R.color.comment_edit_hint));
			}
			// CommitClickListener parses this text and refuses to submit while it is negative, so
			// it must stay a plain integer.
			activity.numberTip.setText(String.valueOf(charCount));
		}
	}

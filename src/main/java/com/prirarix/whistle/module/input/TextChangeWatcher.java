/*
 * Keeps the submit view's enabled state in step with the field after each edit. The view is
 * enabled while text is present, or always when canCommitNull is 0, repeating the rule
 * ContentInputActivity applies once in onCreate. The other two callbacks do nothing.
 */
package com.prirarix.whistle.module.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {
		TextChangeWatcher(ContentInputActivity activity) {
			this.activity = activity;
		}
		
		final ContentInputActivity activity;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.actionView.setEnabled(!TextUtils.isEmpty(activity.editText.getText().toString())
					|| activity.canCommitNull == 0);
		}
	}

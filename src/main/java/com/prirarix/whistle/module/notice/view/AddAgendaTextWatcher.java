/*
 * Enables the activity's right-hand view when the title or the location field holds non-blank
 * text, and disables it when both are blank. Both fields are read on every edit, so the same
 * watcher works on either field.
 */
package com.prirarix.whistle.module.notice.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class AddAgendaTextWatcher implements TextWatcher {
	final AddAgendaActivity activity;

	AddAgendaTextWatcher(AddAgendaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Both values are trimmed, so a field of spaces counts as empty: title "  " with location
		// "" disables the view.
		String title = activity.titleEdit.getText().toString().trim();
		String location = activity.locationEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title) && TextUtils.isEmpty(location)) {
			activity.rightView.setEnabled(false);
		} else {
			activity.rightView.setEnabled(true);
		}

	}
}

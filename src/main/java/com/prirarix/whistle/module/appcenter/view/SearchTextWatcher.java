/*
 * Shows the clear button while the search box holds text and hides it once the box is empty; only
 * afterTextChanged does any work.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
	final AppSearchFragment2 fragment;

	SearchTextWatcher(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the edit text directly rather than s, without trimming, so a box holding only
		// spaces still shows the button.
		fragment.cleanButton.setVisibility(TextUtils.isEmpty(fragment.searchEdit.getText().toString()) ? View.GONE : View.VISIBLE);
	}
}

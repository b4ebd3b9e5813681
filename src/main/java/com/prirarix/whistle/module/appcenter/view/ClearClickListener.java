/*
 * Empties the search box when the clear button is tapped; SearchTextWatcher then hides that
 * button.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
	final AppSearchFragment2 fragment;

	ClearClickListener(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.searchEdit.setText("");
	}
}

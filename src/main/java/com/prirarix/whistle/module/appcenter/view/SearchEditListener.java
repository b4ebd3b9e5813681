/*
 * Connects the edit text's timeout and clear events to the fragment. A timeout searches the
 * trimmed text only when it is non-empty and differs from the last keyword, and clearing the text
 * resets the results.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;

import com.prirarix.whistleui.AnanEditText;

final class SearchEditListener implements AnanEditText.TimeoutListener {
	final AppSearchFragment2 fragment;

	SearchEditListener(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTimeout(String content) {
		if (!TextUtils.isEmpty(content.trim()) && !content.trim().equals(fragment.keyword)) {
			fragment.keyword = content;
			fragment.search(content.trim());
		}
	}

	@Override
	public void onTextCleared() {
		fragment.resetSearch();
	}
}

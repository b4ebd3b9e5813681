/*
 * Starts a search when Enter is pressed in the search box. Only the key-down event is handled: the
 * trimmed text is checked, empty text only shows a toast, and other text resets the results,
 * becomes the fragment's keyword, is searched, and the keyboard is hidden.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 输入法软键盘回车
 */
final class KeyEnterListener implements View.OnKeyListener {
	final AppSearchFragment2 fragment;

	KeyEnterListener(AppSearchFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			String content = fragment.searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content) && fragment.getActivity() != null) {
				CustomToast.createWithResource(fragment.getActivity(), R.string.search_string_cannot_be_empty, Toast.LENGTH_SHORT).show();
			} else {
				fragment.resetSearch();
				fragment.keyword = content;
				fragment.search(fragment.keyword);
				WhistleUtils.hideSoftInput(fragment.context);
			}
		}
		// Returning false lets the edit text process the Enter key as well.
		return false;
	}
}

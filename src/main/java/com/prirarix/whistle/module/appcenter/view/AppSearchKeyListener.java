/*
 * Runs a search when Enter is pressed in the app search field, and shows a toast instead when the
 * trimmed text is empty.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class AppSearchKeyListener implements View.OnKeyListener {
    final AppSearchFragment fragment;

    AppSearchKeyListener(AppSearchFragment appSearchFragment) {
        this.fragment = appSearchFragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 66 is KEYCODE_ENTER and action 0 is ACTION_DOWN, so one press searches once rather than
        // again on key-up.
        if (keyCode == 66 && event.getAction() == 0) {
            String keyword = this.fragment.searchInput.getText().toString().trim();
            if (TextUtils.isEmpty(keyword) && this.fragment.getActivity() != null) {
                CustomToast.createWithResource(this.fragment.getActivity(), R.string.search_string_cannot_be_empty, 0).show();
            } else {
                this.fragment.clearResults();
                // lastKeyword is stored before searching so retries and the text listener see the
                // same keyword.
                this.fragment.lastKeyword = keyword;
                this.fragment.search(keyword);
                WhistleUtils.hideSoftInput(this.fragment.activity);
            }
        }
        // Returning false leaves the key event unconsumed.
        return false;
    }
}

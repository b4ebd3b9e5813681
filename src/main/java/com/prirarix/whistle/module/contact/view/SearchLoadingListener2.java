/*
 * Loading view listener for the search fragment; only retry acts, while empty button clicks and
 * failed retries are ignored. Retry repeats what Enter does in onKey: a toast on empty text,
 * otherwise hide the soft keyboard, clear results, set the keyword and request the first page.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.CustomToast;

final class SearchLoadingListener2 implements AnanLoadingView.LoadingListener {
    final ContactSearchFragment fragment;

    SearchLoadingListener2(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void onEmptyButtonClick(View loadingView) {
    }

    @Override
    public final void onFailedRetry() {
    }

    @Override
    public final void onRetry() {
        String searchStr = this.fragment.searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(searchStr)) {
            CustomToast.createWithResource(this.fragment.activity, R.string.search_string_cannot_be_empty,
                    0).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.fragment.searchInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(this.fragment.searchInput.getApplicationWindowToken(),
                    0);
        }
        // Clearing first empties the rows and resets the keyword, so the keyword is set after it
        // and the request uses offset 0.
        this.fragment.clearResults();
        this.fragment.keyword = searchStr;
        this.fragment.requestSearch(searchStr);
    }
}

/*
 * Loading-view callbacks for the user search. Only retry acts, repeating the search with the
 * trimmed text now in the input box.
 */
package com.prirarix.whistle.module.contact.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.widget.AnanLoadingView;
import com.prirarix.whistle.common.widget.CustomToast;

final class SearchLoadingListener implements AnanLoadingView.LoadingListener {
    final UserSearchFragment fragment;
    
    SearchLoadingListener(UserSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onEmptyButtonClick(View v) {
        //do nothing
    }

    @Override
    public final void onFailedRetry() {
        // do nothing
    }

    @Override
    public final void onRetry() {
        String keyword = fragment.searchInput.getText().toString().trim();
        // An empty box only gives a toast. Otherwise results are cleared before lastKeyword is
        // set, because clearSearchResults resets lastKeyword to empty; the empty list then makes
        // the search start at offset 0.
        if (TextUtils.isEmpty(keyword)) {
            CustomToast.createWithResource(fragment.activity, R.string.search_string_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else {
            fragment.clearSearchResults();
            fragment.lastKeyword = keyword;
            fragment.searchUsers(keyword);
        }
    }
}

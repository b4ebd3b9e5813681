/*
 * Handles the load-more gesture at the end of the search results by requesting the next page for
 * the current input text.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SearchRefreshListener extends FanrRefreshListView.OnLoadMoreListener {
    final UserSearchFragment fragment;
    
    SearchRefreshListener(UserSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        // Offline, the load-more state is ended at once. Online, searchUsers uses the current row
        // count as offset, so the next page follows the rows already shown.
        if (!WhistleUtils.isNetworkConnected(fragment.activity)) {
            fragment.resultListView.onLoadMoreComplete();
        } else {
            fragment.searchUsers(fragment.searchInput.getText().toString().trim());
        }
    }
}

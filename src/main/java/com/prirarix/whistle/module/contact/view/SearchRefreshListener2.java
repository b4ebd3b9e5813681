/*
 * Load more handler for the result list: requests the next page for the trimmed input text, with
 * the current row count as offset.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.FanrRefreshListView;

final class SearchRefreshListener2 extends FanrRefreshListView.OnLoadMoreListener {
    final ContactSearchFragment fragment;

    SearchRefreshListener2(ContactSearchFragment contactSearchFragment) {
        this.fragment = contactSearchFragment;
    }

    @Override
    public final void onLoadMore() {
        if (WhistleUtils.checkNetworkAndToast(this.fragment.activity)) {
            this.fragment.requestSearch(this.fragment.searchInput.getText().toString().trim());
        } else {
            // Without network no request is sent, so the list's load more state is ended here.
            this.fragment.resultList.onLoadMoreComplete();
        }
    }
}

/*
 * Receives search results. Success hides the result loading view, stores the OrgTreeBean and calls
 * showSearchResult, which may append, replace or ignore it. Failure puts the result loading view
 * into state 2.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class SearchResponseCallback extends LoadingResponseCallback {
    final UserSearchFragment fragment;
    
    SearchResponseCallback(UserSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject response = (DataObject)task.data;
        if (response.isOk()) {
            fragment.resultLoadingView.hideLoading();
            fragment.searchResult = (OrgTreeBean) response.getData();
            UserSearchFragment.showSearchResult(fragment);
        } else {
            fragment.resultLoadingView.setState(2);
        }
    }
}

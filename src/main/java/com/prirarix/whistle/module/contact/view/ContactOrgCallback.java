/*
 * Receives the organization tree for a ContactListFragment, stores it on the fragment and picks
 * the next step: an empty-content state, a role-aware tree load, showing organization items
 * directly, or a general refresh.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class ContactOrgCallback extends LoadingResponseCallback {

    ContactOrgCallback(ContactListFragment contactlistfragment) {
        super();
        host = contactlistfragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        DataObject dataobject = (DataObject) httprequesttask.data;
        if (dataobject.isOk()) {
            host.orgTree = (OrgTreeBean) dataobject.getData();
            // A null tree and a tree with zero organizations both end in the empty-content state,
            // with its own text and image.
            if (host.orgTree == null || host.orgTree.getOrg().size() == 0) {
                host.setLoadingRange(R.string.no_related_content, R.drawable.icon_connect_book_or_search_result_empty);
                return;
            }
            // Role distinction takes precedence; startFor is compared with 2 only when the service
            // factory needs no role distinction.
            if (host.app.serviceFactory.needDistinguishRole()) {
                host.loadOrgTree();
            } else if (host.startFor == 2) {
                ContactListFragment.showOrgItems(host);
                host.showContent();
            } else {
                host.refreshData();
            }
        } else {
            // A failed response only sets the loading progress, with no toast.
            host.setLoadingProgress(2);
        }
    }

    final ContactListFragment host;
}

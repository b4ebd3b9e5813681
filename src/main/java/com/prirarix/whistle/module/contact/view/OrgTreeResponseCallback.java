/*
 * Handles the organisation tree reply. Success shows the content, stores the data as an
 * OrgTreeBean in the fragment and lets showOrgTree render it. Failure sets loading progress 2.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class OrgTreeResponseCallback extends LoadingResponseCallback {

    final OrgTreeListFragment fragment;
    
    OrgTreeResponseCallback(OrgTreeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject response = (DataObject)task.data;
        if (response.isOk()) {
            fragment.showContent();
            // A null data object on success is still stored, and showOrgTree then shows the
            // fetch-failed toast.
            fragment.orgTree = (OrgTreeBean) response.getData();
            OrgTreeListFragment.showOrgTree(fragment);
        } else {
            fragment.setLoadingProgress(2);
        }
    }

}

/*
 * Stores the class organizations from an org-tree response on a SelectUserFragment, then shows its
 * default view in every case.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgInfoBean;
import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

import java.util.List;

final class OrgTreeCallback2 extends LoadingResponseCallback {

    OrgTreeCallback2(SelectUserFragment selectuserfragment) {
    	super();
    	host = selectuserfragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        List<OrgInfoBean> orgs = null;
        DataObject dataobject = (DataObject)httprequesttask.data;
        // A failed response sets classList to null instead of keeping an earlier value, and shows
        // no message.
        if(!dataobject.isOk()) {
        	host.classList = orgs;
            SelectUserFragment.showDefaultView(host);
            return;
        }
        // Missing data also yields a null classList; otherwise it holds the tree's organization
        // list.
        if(dataobject.getData() == null)
            orgs = null;
        else
            orgs = ((OrgTreeBean)dataobject.getData()).getOrg();
        host.classList = orgs;
    	SelectUserFragment.showDefaultView(host);
    }

    final SelectUserFragment host;
}

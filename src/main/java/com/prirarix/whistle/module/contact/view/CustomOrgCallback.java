/*
 * Handles the custom-group response for a SelectUserFragment and chains into the authority-list
 * load, so authorities are requested only after the groups arrive.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.CustomOrgListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class CustomOrgCallback extends LoadingResponseCallback {

    CustomOrgCallback(SelectUserFragment selectuserfragment) {
    	super();
    	host = selectuserfragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        DataObject dataobject = (DataObject)httprequesttask.data;
        
        // On failure the chain stops here: the server message is toasted and loadAuthorityList is
        // not called.
        if(!dataobject.isOk()) {
            host.setLoadingProgress(2);
            CustomToast.createWithText(dataobject.getMsg(), 0).show();
        } else {
            // The data is cast to CustomOrgListBean and only its group info is kept.
            host.groupList = ((CustomOrgListBean)dataobject.getData()).getGroup_info();
            host.loadAuthorityList();
        }
    }

    final SelectUserFragment host;
}

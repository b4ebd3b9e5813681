/*
 * Handles the authority-list response for a SelectUserFragment, storing the bean, its default
 * organizations and its authorities on the fragment, then rendering the teacher or default view.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class AuthorityCallback extends LoadingResponseCallback {

    AuthorityCallback(SelectUserFragment selectuserfragment) {
    	super();
    	host = selectuserfragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask httprequesttask) {
        DataObject dataobject = (DataObject)httprequesttask.data;
        // On failure the server message is toasted and the fragment's authority fields are left
        // unchanged.
        if(!dataobject.isOk()) {
            host.setLoadingProgress(2);
            CustomToast.createWithText(dataobject.getMsg(), 0).show();
            return;
        }
        host.authorityBean = (AuthorityListBean)dataobject.getData();
        host.orgList = host.authorityBean.getDefaultOrg();
        host.authorityList = host.authorityBean.getAuthority();
        // The teacher view needs both canSeeClass and a current user who is a teacher; otherwise
        // the default view is shown.
        if(host.canSeeClass && host.app.getCurrentUser().isTeacher())
            SelectUserFragment.showTeacherView(host);
        else
            SelectUserFragment.showDefaultView(host);
    }

    final SelectUserFragment host;
}

/*
 * Handles the organization tree response for the contact list: it records the user's class
 * organizations and the class-teacher flag, then shows the list, or passes 2 to setLoadingProgress
 * when the response is not OK.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class OrgTreeCallback3 extends LoadingResponseCallback {
    final ContactListFragment host;

    OrgTreeCallback3(ContactListFragment contactListFragment) {
        this.host = contactListFragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask httpRequestTask) {
        DataObject dataObject = (DataObject) httpRequestTask.data;
        if (dataObject.isOk()) {
            // Null data leaves classOrgs null rather than empty.
            this.host.classOrgs = dataObject.getData() == null ? null : ((OrgTreeBean) dataObject.getData()).getOrg();
            // True only for a teacher with at least one class organization; a null or empty list
            // gives false.
            this.host.app.setClassTeacher(this.host.app.getCurrentUser().isTeacher() && this.host.classOrgs != null && this.host.classOrgs.size() > 0);
            // Mode 2 shows the org items at once instead of refreshing.
            if (this.host.startFor == 2) {
                ContactListFragment.showOrgItems(this.host);
                this.host.showContent();
                return;
            }
            this.host.refreshData();
            return;
        }
        this.host.setLoadingProgress(2);
    }
}

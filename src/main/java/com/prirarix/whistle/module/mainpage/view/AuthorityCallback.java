/*
 * Handles the authority list response by turning its flag and author fields into two booleans on
 * the fragment's app object. It then stores the whole bean there as well.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class AuthorityCallback extends LoadingResponseCallback {

    final MainPageFragment host;

    AuthorityCallback(MainPageFragment activity) {
        super();
        this.host = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // When the response has no data or is not ok, nothing happens and the stored authority
        // stays as it was.
        if (task.data != null && ((DataObject) task.data).isOk()) {
            AuthorityListBean data = (AuthorityListBean) ((DataObject) task.data).getData();
            // Only the value 1 counts as on; any other value, such as 0 or 2, gives false.
            boolean flagOn = data.getFlag() == 1;
            boolean isManager = data.getIsAuthor() == 1;
            host.app.setAuthority(flagOn, isManager);
            host.app.saveAuthority(data);
        }
    }
}

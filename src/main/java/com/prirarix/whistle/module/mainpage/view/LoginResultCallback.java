/*
 * Passes the UserLoginResult from a successful login response to the fragment's static
 * updateUserInfo. Responses that are not ok are ignored and leave the user info unchanged.
 */
package com.prirarix.whistle.module.mainpage.view;

import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;

final class LoginResultCallback extends LoadingResponseCallback {

    final MainPageFragment host;

    LoginResultCallback(MainPageFragment activity) {
        super();
        this.host = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // The cast requires task.data to be a non-null DataObject before isOk is called on it.
        DataObject dataObject = (DataObject) task.data;
        if (dataObject.isOk()) {
            UserLoginResult result = (UserLoginResult) dataObject.getData();
            MainPageFragment.updateUserInfo(host, result);
        }
    }
}

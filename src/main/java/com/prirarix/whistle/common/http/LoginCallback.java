/*
 * Wraps another callback for a login response. On success it saves the returned my_info user
 * through WhistleUtils.saveUser, then forwards the task to the wrapped callback, if one exists.
 */
package com.prirarix.whistle.common.http;

import com.prirarix.whistle.common.entity.UserLoginResult;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class LoginCallback extends LoadingResponseCallback {
    final WhistleApi owner;

    final LoadingResponseCallback next;

    LoginCallback(WhistleApi owner, LoadingResponseCallback next) {
        super();
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {

        // Requires task.data to be a DataObject whose payload is a UserLoginResult.
        DataObject ssoRespObj = (DataObject) task.data;
        if (ssoRespObj.isOk()) {
            WhistleUtils.saveUser(((UserLoginResult) ssoRespObj.getData()).getMy_info());// 存储用户
        }
        // A null next is allowed, and the user is still saved.
        if (next != null) {
            next.handleResponse(task);
        }

    }
}

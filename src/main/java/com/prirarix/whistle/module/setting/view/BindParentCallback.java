/*
 * Handles the server reply to a parent-list request from the account-safety screen. When the
 * network check passes and the reply is OK, it opens the bind-parent screen with the returned
 * list; otherwise it shows a service-unavailable toast.
 */
package com.prirarix.whistle.module.setting.view;

import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.ArrayList;

final class BindParentCallback extends LoadingResponseCallback {
    final AccountSafeActivity activity;

    BindParentCallback(AccountSafeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask paramHttpRequestTask) {
        // Nothing else runs unless checkNetworkAndToast returns true, so neither toast below is
        // shown when that check fails.
        if (WhistleUtils.checkNetworkAndToast(activity.application)) {
            if (paramHttpRequestTask != null) {
                DataObject paramHttpRequestTaskObj = (DataObject) paramHttpRequestTask.data;
                if (paramHttpRequestTaskObj.isOk()) {
                    // The raw ArrayList from the reply goes into the intent as the parent_list
                    // extra, and from_setting_activity is set to true alongside it.
                    ArrayList parentBeans = (ArrayList) paramHttpRequestTaskObj.getData();
                    Intent bindParentInt = new Intent();
                    bindParentInt.setClassName(activity.getPackageName(),
                            "com.fenvolix.school.bindParent.BindParentActivity");
                    bindParentInt.putExtra("parent_list", parentBeans);
                    bindParentInt.putExtra("from_setting_activity", true);
                    activity.startActivity(bindParentInt);
                } else {
                    CustomToast.showResource(activity.application, R.string.service_unavailable);
                }
            } else {
                CustomToast.showResource(activity.application, R.string.service_unavailable);
            }
        }
    }
}

/*
 * Runs a group delete chosen from a popup. It closes the popup, then sends a GET to the
 * delCustomGroupInfo endpoint with the group id. The response goes through ManagerRefreshCallback,
 * wrapped around a NoticeGroupDeleteCallback that reports into the activity's loading view and
 * uses the delete-failed text on failure.
 */
package com.prirarix.whistle.module.contact.view;

import android.view.View;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.HttpExecutor;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.ManagerRefreshCallback;
import com.prirarix.whistle.common.http.ObjectResponseType3;
import com.prirarix.whistle.common.http.WhistleApi;

import java.lang.reflect.Type;
import java.util.HashMap;

final class NoticeGroupDeleteClickListener implements View.OnClickListener {
    final NoticeGroupDetailActivity activity;
    final PopupWindow popupWindow;

    NoticeGroupDeleteClickListener(NoticeGroupDetailActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // The popup is dismissed before the request is built, so it is closed whatever the
        // request's outcome.
        popupWindow.dismiss();

        NoticeGroupDeleteCallback callback = new NoticeGroupDeleteCallback(
                activity, activity.getAnanLoadingView(), R.string.del_fail);
        // 实例化访问接口
        final WhistleApi api = WhistleApi.getInstance();
        final String groupId = activity.groupInfo.getGroup_id();
        // The task is given only this wrapper; the delete callback is reached through it, not
        // handed to the task directly.
        ManagerRefreshCallback refreshCallback = new ManagerRefreshCallback(api, callback);
        HashMap<String, String> params = new HashMap<>();
        // The id is sent as "group_id", taken from the groupInfo held by the detail screen.
        params.put("group_id", groupId);
        Type type = new ObjectResponseType3(api).getType();
        HttpExecutor.execute(new HttpRequestTask(100011, "m=orginfo&a=delCustomGroupInfo", params,
                refreshCallback, type, HttpRequest.HttpMethod.GET));
    }
}

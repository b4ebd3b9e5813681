/*
 * Handles the add-members response: on success it clears the selection and finishes with result 10
 * and an isMemberChanged flag, otherwise it shows the server's message.
 */
package com.prirarix.whistle.module.contact.view;

import android.content.Intent;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

/** 向自定义分组添加成员的结果：成功后返回10并告知成员有变 */
final class UpdateGroupCallback extends LoadingResponseCallback {
    final SelectUserActivity activity;

    UpdateGroupCallback(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        // Dismissed before the branch, so the loading view closes on both outcomes.
        activity.dismissLoadingView();
        if (data.isOk()) {
            activity.manager.clearAll();
            Intent intent = new Intent();
            intent.putExtra("isMemberChanged", true);
            activity.setResult(10, intent);
            activity.finish();
        } else {
            CustomToast.createWithText(data.getMsg(), 0).show();
        }
    }
}

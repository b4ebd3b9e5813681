/*
 * Handles the create-group response: it clears the selection and finishes with result 10 on
 * success, or shows the server's message otherwise.
 */
package com.prirarix.whistle.module.contact.view;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

/** 新建自定义分组的结果：成功后清空选择，返回10让分组列表重新加载 */
final class CreateGroupCallback extends LoadingResponseCallback {
    final SelectUserActivity activity;

    CreateGroupCallback(SelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        DataObject data = (DataObject) task.data;
        // The loading view is dismissed before the branch, so it goes away on both success and
        // failure.
        activity.dismissLoadingView();
        if (data.isOk()) {
            activity.manager.clearAll();
            activity.setResult(10);
            activity.finish();
        } else {
            CustomToast.createWithText(data.getMsg(), 0).show();
        }
    }
}

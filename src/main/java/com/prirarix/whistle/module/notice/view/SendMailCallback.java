/*
 * Reports the export mail request result: a non-null ok response shows the success text and closes
 * the dialog held by the listener that sent it, while anything else shows the failure text and
 * leaves the dialog open.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

final class SendMailCallback extends LoadingResponseCallback {
    final SendMailClickListener parent;

    SendMailCallback(SendMailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        if (task.data != null && ((DataObject) task.data).isOk()) {
            CustomToast.showText("导出成功");
            parent.dialog.dismiss();
        } else {
            CustomToast.showText("导出失败");
        }
    }
}

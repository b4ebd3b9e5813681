/*
 * Handles the user-authority response requested before a notice is sent. On success it stores the
 * send and author flags in the activity and the application, then either submits the notice or
 * shows a dialog whose OK button finishes the screen. Each failure path resets the stored send
 * listener's lastClickTime and dismisses the sending dialog that SendNoticeClickListener opened.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.AuthorityListBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class SendNoticeCallback extends LoadingResponseCallback {
    final SendNoticeClickListener parent;

    SendNoticeCallback(SendNoticeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        // A null data value is handled the same way as a non-ok result.
        if (task.data != null) {
            @SuppressWarnings("unchecked")
            DataObject<AuthorityListBean> authorityInfo = (DataObject<AuthorityListBean>) task.data;
            if (authorityInfo.isOk()) {
                // 保存是否有发送权限
                boolean hasSendAuthority = authorityInfo.getData().getFlag() == 1;
                parent.activity.authorityEnabled = authorityInfo.getData().getIsAuthor() == 1;
                parent.activity.application.setAuthority(hasSendAuthority, parent.activity.authorityEnabled);
                parent.activity.application.saveAuthority(authorityInfo.getData());

                if (hasSendAuthority) {
                    // The progress dialog is not dismissed on this path before submitNotice is
                    // called.
                    parent.activity.submitNotice();
                } else {
                    // lastClickTime is reset to 0 on the listener stored as sendCallback, clearing
                    // its throttle timestamp before the dialog is shown.
                    parent.activity.sendCallback.lastClickTime = 0;
                    parent.activity.dismissDialog(parent.activity.progressDialog);
                    WhistleUtils.showSingleBtnDialogRes(parent.activity.context,
                            R.string.hint, R.string.hint_user_not_have_send_notice_authority,
                            R.string.ok, true, new FinishActivityClickListener(this) );
                }
            } else {
                parent.activity.sendCallback.lastClickTime = 0;
                parent.activity.dismissDialog(parent.activity.progressDialog);
                parent.activity.showToast(R.string.service_unavailable_wording);
            }
        } else {
            parent.activity.sendCallback.lastClickTime = 0;
            parent.activity.dismissDialog(parent.activity.progressDialog);
            parent.activity.showToast(R.string.service_unavailable_wording);
        }
    }
}

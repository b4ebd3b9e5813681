/*
 * Reports how a relay of a collected notice went. It dismisses the progress dialog if one exists,
 * then shows a success or failure toast from the response's ok flag and logs the same outcome.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.LogUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class CollectedNoticeRelayCallback extends LoadingResponseCallback {
    final MyCollectedNoticeFragment fragment;
    CollectedNoticeRelayCallback(MyCollectedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
    	if(fragment.progressDialog!= null){
            fragment.progressDialog.dismiss();
        }
        // A response without data shows no toast, but the dialog has already been dismissed, so
        // the screen is not left blocked.
        if(task.data == null){
            return;
        }
        // task.data must be a DataObject here; any other type throws ClassCastException.
        if (((DataObject) task.data).isOk()) {
            CustomToast.createWithText(fragment.context.getString(R.string.notice_relay_sucess), Toast.LENGTH_SHORT).show();
			LogUtils.info("CollectedNoticesActivity", "转发成功");
        } else {
            CustomToast.createWithText(fragment.context.getString(R.string.notice_relay_failed), Toast.LENGTH_SHORT).show();
			LogUtils.info("CollectedNoticesActivity", "转发失败");
        }
    }
}

/*
 * Handles the response to a QR code lookup for the decode activity. It dismisses the loading
 * dialog first, then opens the scanned user when the response carries user info, falls back to the
 * result page for userId otherwise, and on a failed response toasts the message and restarts the
 * preview.
 */
package com.prirarix.whistle.module.qrcode.view;

import android.app.Dialog;

import com.prirarix.whistle.common.entity.QRCodeInfoBean;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

public final class UserInfoCallback extends LoadingResponseCallback {
	final QRDecodeActivity activity;
	final Dialog loadingDialog;
	final String userId;

	public UserInfoCallback(QRDecodeActivity qRDecodeActivity, Dialog dialog, String str) {
		this.activity = qRDecodeActivity;
		this.loadingDialog = dialog;
		this.userId = str;
	}

	@Override
	public final void handleResponse(HttpRequestTask requestTask) {
		loadingDialog.dismiss();
		// The cast assumes the request was made to return a DataObject of QRCodeInfoBean.
		DataObject<QRCodeInfoBean> dataObject = (DataObject<QRCodeInfoBean>) requestTask.data;
		if (dataObject.isOk()) {
			QRCodeInfoBean.RetDataBean data = dataObject.getData().getRetData();
			if (data != null && data.getMy_info() != null) {
				// 有用户信息,打开用户详情
				UserBean userBean = data.getMy_info();
				QRDecodeActivity.handleScannedUser(activity, userBean);
			} else {
				// 打开自定义码
				activity.openResultPage(userId);
			}
		} else {
			CustomToast.showText(dataObject.getMsg());
			activity.restartPreview();
		}
	}
}

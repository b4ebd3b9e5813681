/*
 * Handles the reply to the fragment's org-tree request. A successful reply becomes
 * fragment.orgTree and fillRows runs. Otherwise the loading view is set to state 2 and the
 * server's message is shown as a short toast.
 */
package com.prirarix.whistle.module.contact.view;

import android.widget.Toast;

import com.prirarix.whistle.common.entity.OrgTreeBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.CustomToast;

/**
 * 获取子级列表的回调处理
 */

final class OrgTreeCallback extends LoadingResponseCallback {

	final ContactSelectFragment fragment;

	OrgTreeCallback(ContactSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleResponse(HttpRequestTask task) {
		// task.data must hold a DataObject, or the cast throws.
		DataObject response = (DataObject) task.data;
		
		if (response.isOk()) {
			// Get data
			fragment.orgTree = (OrgTreeBean) response.getData();

			// Fill rows
			fragment.fillRows();
		} else {
			// The rows stay as they were, so a failed reload leaves any earlier list in place.
			fragment.setLoadingProgress(2);
			CustomToast.createWithText(response.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
}

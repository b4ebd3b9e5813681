/*
 * Second step of the head change. It parses the file upload reply, builds the download URL from
 * the returned uri, and sends it as the photo_live user field, with AvatarUpdateCallback handling
 * that reply. A null reply, or any exception while parsing or sending, dismisses the upload dialog
 * and shows a toast.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.FileResponseBean;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

final class UploadResponseCallback extends LoadingResponseCallback {
	private final UserInfoEditActivity activity;
	private final String filePath;
	UploadResponseCallback(UserInfoEditActivity activity, String filePath) {
		this.activity = activity;
		this.filePath = filePath;
	}
	
	@Override
	public final void handleResponse(HttpRequestTask task) {
		if (task.data != null) {
			try {
				FileResponseBean bean = WhistleUtils.gson.fromJson((String) task.data, FileResponseBean.class);
				// headUrl is the download base URL followed directly by the returned uri, with no
				// separator added.
				String headUrl = UrlProvider.getDownloadUrl() + bean.getUri();
				Map<String, String> params = new HashMap<String, String>();
				params.put("photo_live", headUrl);
				WhistleApi.getInstance(activity.context).setUserInfo(
						params,
						new AvatarUpdateCallback(activity, headUrl, filePath));
			} catch (Exception e) {
				e.printStackTrace();
				activity.uploadDialog.dismiss();
				CustomToast.createWithText(
						activity.context.getString(R.string.network_Unavailable),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.uploadDialog.dismiss();
			CustomToast.createWithResource(activity.context,
					R.string.change_head_failed,
					Toast.LENGTH_SHORT).show();
		}
	}
}

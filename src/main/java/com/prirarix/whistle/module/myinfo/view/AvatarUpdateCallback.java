/*
 * Handles the server reply to the head URL update that UploadResponseCallback sends once the image
 * file has been uploaded. The upload dialog is dismissed first in both outcomes. On success the
 * new URL is stored on the current user, the local file is shown in the header image, and a change
 * broadcast is sent. On failure only a toast appears.
 */
package com.prirarix.whistle.module.myinfo.view;

import android.widget.Toast;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class AvatarUpdateCallback extends LoadingResponseCallback {
	/**
	 * Package-visible so AvatarLoadingListener can reach the header view.
	 */
	final UserInfoEditActivity activity;
	private final String headUrl;
	private final String localPath;
	AvatarUpdateCallback(UserInfoEditActivity activity, String headUrl, String localPath) {
		this.activity = activity;
		this.headUrl = headUrl;
		this.localPath = localPath;
	}
	
	@Override
	public final void handleResponse(HttpRequestTask task) {
		activity.uploadDialog.dismiss();
		if (((DataObject) task.data).isOk()) {
			CustomToast.createWithResource(activity.context,
					R.string.change_head_sucess,
					Toast.LENGTH_LONG).show();
			UserBean clone = activity.application.getCurrentUser();
			clone.setHead(headUrl);
			activity.application.onUserLogin(clone);
			// Shows the local file, wrapped as a file URI, rather than downloading the remote
			// headUrl.
			ImageLoaderUtils.displayImage(activity.headView.headImage,
					ImageDownloader.Scheme.FILE.wrap(localPath), 
					ImageLoaderUtils.appDefHeadExifOptions,
					new AvatarLoadingListener(this));
			UserInfoEditActivity.sendInfoChangedBroadcast(activity, localPath);
		} else {
			CustomToast.createWithResource(activity.context,
					R.string.change_head_failed,
					Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Ties a checkbox to the download screen: its state is copied into cancelOnFinish, checking starts
 * a download, and unchecking stops any existing download task and sets deleteOnFinish.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.CompoundButton;

final class DownloadFileCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DownloadFileActivity activity;

	DownloadFileCheckedListener(DownloadFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		activity.cancelOnFinish = isChecked;
		if (isChecked) {
			activity.startDownload();
		} else {
			if (activity.downloadTask != null) {
				activity.downloadTask.stopDownload();
			}
			activity.deleteOnFinish = true;
		}
	}

}

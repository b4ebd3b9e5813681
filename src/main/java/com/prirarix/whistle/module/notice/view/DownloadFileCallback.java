/*
 * Drives the download screen from download events. Progress updates the bar and an MB counter.
 * Start, completion and error set the activity's cancelOnFinish and deleteOnFinish flags.
 * Completion opens the file through FileUtils.openFile or openWith, chosen by jumpToDownload, and
 * then closes the screen.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.io.File;
import java.text.DecimalFormat;

final class DownloadFileCallback implements FileDownloader.DownloadListener2 {
	final DownloadFileActivity activity;

	DownloadFileCallback(DownloadFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(int progress) {
		activity.downloadProgressBar.setProgress(progress);
		// progress is a percentage: at 40 with fileSizeMb 2.5, 0.4 * 2.5 gives "1.00MB/2.5MB".
		String progressMb = new DecimalFormat("0.00").format(progress / 100.0F * activity.fileSizeMb);
		activity.fileSizeView.setText(progressMb + "MB/" + activity.fileSizeMb + "MB");
	}

	@Override
	public final void onStart() {
		// cancelOnFinish is raised while a download runs and lowered again on completion or error.
		activity.cancelOnFinish = true;
	}

	@Override
	public final void onComplete(String filePath) {
		activity.cancelOnFinish = false;
		activity.deleteOnFinish = false;
		activity.toggleCheckBox.setChecked(false);
		if (activity.jumpToDownload == 0) {
			FileUtils.openFile(activity, new File(filePath));
		} else {
			FileUtils.openWith(activity, new File(filePath));
		}
		activity.finish();
	}

	@Override
	public final void onError(String errorMsg) {
		activity.cancelOnFinish = false;
		// Unlike onComplete, an error leaves deleteOnFinish as it was, and the screen stays open.
		activity.toggleCheckBox.setChecked(false);
		CustomToast.createWithResource(activity,
				R.string.download_file_error, Toast.LENGTH_SHORT).show();
	}

}

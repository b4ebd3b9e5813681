/*
 * Drives the in-app update flow. checkForUpdate asks the server for version info through
 * WhistleApi with an UpdateCheckCallback, which may open the update dialog built here; the
 * dialog's update button is wired to an UpdateProgressCallback. startDownload fetches the APK into
 * the app's download directory only on Wi-Fi, helpers here show and cancel a progress notification
 * under one fixed ID, and installApk hands a downloaded file to the system package installer. The
 * public static flags hold shared update state, with forceUpdate set by UpdateCheckCallback.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.widget.ProgressDialogHolder;
import com.prirarix.whistle.common.widget.UpdateDialog;
import com.prirarix.whistle.common.widget.UpdateDialogClickListener;

import java.io.File;

/**
 * 软件更新相关工具类
 */
public final class UpdateUtils {

	/** 下载进度通知的ID */
	private static final int DOWNLOAD_NOTIFICATION_ID = 123123;

	public static boolean isDownloading = false;
	/** 是否正在检查应用更新 */
	public static boolean isUpdateChecking = false;
	
	/** 是否需要强制更新应用 */
	public static boolean forceUpdate = false;

	/**
	 * 安装下载好的APK
	 */
	static void installApk(Activity activity, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT >= 24) {
			Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
					new File(apkPath));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
		}
		// Started for result with request code 1234, so the calling activity can tell in
		// onActivityResult that the installer has returned.
		activity.startActivityForResult(intent, 1234);
	}

	/**
	 * 取消下载进度通知
	 */
	static void cancelProgressNotification(Context context) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same fixed ID as showProgressNotification, so it removes that notification.
		notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
	}

	/**
	 * 显示下载进度通知
	 */
	static void showProgressNotification(Context context, int progress) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Example: progress 45 sets the bar to 45 of 100 and the label to "45%"; the value is not
		// clamped.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
		remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false);
		remoteViews.setTextViewText(R.id.tv_progress, progress + "%");
		// Above API 20 the platform builder is used with a separate small icon; older versions use
		// NotificationCompat and getNotification.
		if (Build.VERSION.SDK_INT > 20) {
			Notification notification = new Notification.Builder(context)
					.setContent(remoteViews)
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(false)
					.setSmallIcon(R.drawable.notification_notice_head_h)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
							R.drawable.notification_notice_head))
					.build();
			// Posting again under the same ID updates the existing notification in place rather
			// than adding a new one.
			notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
		} else {
			Notification notification = new NotificationCompat.Builder(context)
					.setContent(remoteViews)
					.setAutoCancel(false)
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.notification_notice_head)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
							R.drawable.notification_notice_head))
					.getNotification();
			notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
		}
	}

	/**
	 * 下载更新包；不满足下载条件时，强制更新则再次弹出更新对话框
	 */
	static void startDownload(Activity activity, UpdateInfo updateInfo, boolean cancelable) {
		// Without Wi-Fi nothing is downloaded; a forced update reopens the dialog with the same
		// cancelable value, while an optional update ends here.
		if (!WhistleUtils.isWifiConnected(activity)) {
			if (updateInfo.forceUpdate()) {
				showUpdateDialogCancelable(activity, updateInfo, cancelable);
			}
		} else {
			ProgressDialogHolder progressDialog = new ProgressDialogHolder(activity,
					!updateInfo.forceUpdate());
			String apkPath = getApkDownloadPath(updateInfo);
			FileDownloader.startDownload(updateInfo.getUrl(), apkPath,
					new ApkDownloadCallback(updateInfo, progressDialog, activity, cancelable), true);
		}
	}
	
	/**
	 * 检查应用是否有更新
	 */
	public static void checkForUpdate(final Activity activity) {
		// The flag is set only when a network is connected, but the check request is sent either
		// way.
		if (WhistleUtils.isNetworkConnected((Context) activity)) {
			isUpdateChecking = true;
		}
		WhistleApi.getInstance().checkVersion(new UpdateCheckCallback(activity));
	}
	
	/**
	 * 显示更新对话框
	 */
	public static void showUpdateDialog(final Activity activity, final UpdateInfo updateInfo) {
		showUpdateDialogCancelable(activity, updateInfo, true);
	}
	
	/**
	 * 显示是否允许取消的更新对话框
	 */
	public static void showUpdateDialogCancelable(final Activity activity,
			final UpdateInfo updateInfo, boolean cancelable) {
		UpdateDialog updateDialog = new UpdateDialog(activity, updateInfo);
		// 不允许取消则隐藏取消按钮
		if (!cancelable) {
			updateDialog.ignoreButton.setVisibility(View.GONE);
		}
		// The callback receives the same cancelable flag that decided whether the ignore button is
		// hidden.
		UpdateProgressCallback progressCallBack = new UpdateProgressCallback(updateInfo, activity,
				updateDialog, cancelable);
		updateDialog.updateButton.setOnClickListener(new UpdateDialogClickListener(updateDialog,
				progressCallBack));
	}

	/**
	 * 获取APK下载路径
	 */
	static String getApkDownloadPath(UpdateInfo updateInfo) {
		String dirPath = WhistleUtils.getAppDataPath() + File.separator + "download";
		File file = new File(dirPath);
		// Creates the download directory on demand, including any missing parent directories.
		if (!file.exists()) {
			file.mkdirs();
		}
		
		String fileName = "";
		if (updateInfo.getVersion() != null) {
			// Example: version " 2.1.0 " gives whistle_kids_2.1.0.apk after trimming; a null
			// version gives whistle_kids_.apk, one name shared by every such download.
			fileName = "whistle_kids_" + updateInfo.getVersion().trim() + ".apk";
		} else {
			fileName = "whistle_kids_.apk";
		}
		dirPath = dirPath + File.separator + fileName;
		return dirPath;
	}
	
}

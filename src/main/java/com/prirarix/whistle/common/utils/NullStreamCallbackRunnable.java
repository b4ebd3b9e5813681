/*
 * Reports a generic download error to the download thread's listener; the message carries no extra
 * detail.
 */
package com.prirarix.whistle.common.utils;

/**
 * 当getContent()返回null时调用
 */
final class NullStreamCallbackRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	
	NullStreamCallbackRunnable(FileDownloader.DownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}
	
	public final void run() {
		downloadThread.listener.onError("下载出现错误，");
	}
}

/*
 * Reports a file that is already present to the download thread's listener as complete, passing
 * its stored path.
 */
package com.prirarix.whistle.common.utils;

/**
 * 该文件已经下载过时调用
 */
final class AlreadyDownloadedRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	
	AlreadyDownloadedRunnable(FileDownloader.DownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}
	
	public final void run() {
		downloadThread.listener.onComplete(downloadThread.filePath);
	}
}

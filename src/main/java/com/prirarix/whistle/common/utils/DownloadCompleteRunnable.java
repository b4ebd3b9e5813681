/*
 * Tells the download thread's listener that the download finished, passing the saved file path.
 */
package com.prirarix.whistle.common.utils;

/**
 * 下载完成时调用
 */
final class DownloadCompleteRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	
	DownloadCompleteRunnable(FileDownloader.DownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}
	
	public final void run() {
		downloadThread.listener.onComplete(downloadThread.filePath);
	}
}

/*
 * Tells the download thread's listener that the download has started.
 */
package com.prirarix.whistle.common.utils;

/**
 * 启动时调用
 */
final class StartCallbackRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	
	StartCallbackRunnable(FileDownloader.DownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}
	
	public final void run() {
		downloadThread.listener.onStart();
	}
}

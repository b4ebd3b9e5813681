/*
 * Reports progress as a whole percentage of downloaded bytes over totalSize, truncated toward
 * zero; for example, 512 of 2048 gives 25.
 */
package com.prirarix.whistle.common.utils;

/**
 * 更新进度时调用
 */
final class ProgressCallbackRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	final double totalSize;
	
	ProgressCallbackRunnable(FileDownloader.DownloadThread downloadThread, double totalSize) {
		this.downloadThread = downloadThread;
		this.totalSize = totalSize;
	}
	
	public final void run() {
		downloadThread.listener.onProgress((int)(100 * downloadThread.downloadedBytes / totalSize));
	}
}

/*
 * Reports a failed download request to the download thread's listener, appending the exception's
 * localized message to a Chinese error prefix.
 */
package com.prirarix.whistle.common.utils;

/**
 * 执行请求发生异常时调用
 */
final class ErrorCallbackRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	final Exception exception;
	
	ErrorCallbackRunnable(FileDownloader.DownloadThread downloadThread, Exception exception) {
		this.downloadThread = downloadThread;
		this.exception = exception;
	}
	
	public final void run() {
		downloadThread.listener.onError("下载出现错误，" + exception.getLocalizedMessage());
	}
}

/*
 * Reports a general exception to the download thread's listener as an error string: "Exception:"
 * followed by the localized message.
 */
package com.prirarix.whistle.common.utils;

/**
 * 发生异常时调用
 */
final class ExceptionCallbackRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	final Exception exception;
	
	ExceptionCallbackRunnable(FileDownloader.DownloadThread downloadThread, Exception exception) {
		this.downloadThread = downloadThread;
		this.exception = exception;
	}
	
	public final void run() {
		downloadThread.listener.onError("Exception:" + exception.getLocalizedMessage());
	}
}

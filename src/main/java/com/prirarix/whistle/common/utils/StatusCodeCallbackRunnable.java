/*
 * Reports an unexpected response status to the download thread's listener, appending the numeric
 * code, for example 404, to a Chinese error prefix.
 */
package com.prirarix.whistle.common.utils;

/**
 * 请求返回状态码错误时调用
 */
final class StatusCodeCallbackRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	final int statusCode;
	
	StatusCodeCallbackRunnable(FileDownloader.DownloadThread downloadThread, int statusCode) {
		this.downloadThread = downloadThread;
		this.statusCode = statusCode;
	}
	
	public final void run() {
		downloadThread.listener.onError("返回错误响应码" + statusCode);
	}
}

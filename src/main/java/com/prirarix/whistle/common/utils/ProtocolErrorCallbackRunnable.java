/*
 * Reports an HTTP protocol failure to the download thread's listener as "Exception:" followed by
 * the exception's localized message.
 */
package com.prirarix.whistle.common.utils;

import org.apache.http.client.ClientProtocolException;

/**
 * Produces the same text format as ExceptionCallbackRunnable but accepts only
 * ClientProtocolException.
 */
final class ProtocolErrorCallbackRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	final ClientProtocolException protocolException;
	
	ProtocolErrorCallbackRunnable(FileDownloader.DownloadThread downloadThread, ClientProtocolException protocolException) {
		this.downloadThread = downloadThread;
		this.protocolException = protocolException;
	}
	
	public final void run() {
		downloadThread.listener.onError("Exception:" + protocolException.getLocalizedMessage());
	}
}

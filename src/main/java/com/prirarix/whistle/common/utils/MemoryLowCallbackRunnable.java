/*
 * Reports insufficient storage to the download thread's listener as an error, using the
 * application's memory_not_enough string resource as the text.
 */
package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.app.WhistleApplication;

/**
 * 存储空间不足时调用
 */
final class MemoryLowCallbackRunnable implements Runnable {
	final FileDownloader.DownloadThread downloadThread;
	
	MemoryLowCallbackRunnable(FileDownloader.DownloadThread downloadThread) {
		this.downloadThread = downloadThread;
	}
	
	public final void run() {
		downloadThread.listener.onError(WhistleApplication.getInstance().getString(R.string.memory_not_enough));
	}
}

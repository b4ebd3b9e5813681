/*
 * Downloads a URL into a local file on a separate thread, resuming from a "_downLoading" temp file
 * through an HTTP Range header and renaming it to the final path when the stream ends.
 * startDownload builds and starts a DownloadThread. Start, progress, completion and error outcomes
 * are posted as runnables to the application's main handler. stopDownload sets a flag that the
 * read loop checks between chunks, leaving the temp file in place for a later resume.
 */
package com.prirarix.whistle.common.utils;

import android.os.Handler;
import android.os.StatFs;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.http.HttpClientFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public final class FileDownloader {
	public static final class DownloadThread extends Thread {
		private final String url;
		final String filePath;
		final DownloadListener2 listener;
		private Handler handler;
		private boolean overwrite;
		long downloadedBytes;
		
		public DownloadThread(String url, String filePath, DownloadListener2 listener, boolean overwrite) {
			this.url = url;
			this.filePath = filePath;
			this.listener = listener;
			this.overwrite = overwrite;
			
			// The handler is taken from the application instance at construction, so the
			// application must already be set up when a thread is created.
			this.handler = WhistleApplication.getInstance().mainHandler;
		}

		/**
		 * Checked only after each read returns, so a blocking read delays the stop until more data
		 * arrives or the stream ends.
		 */
		private boolean stopped = false;
		
		public final void stopDownload(){
			LogUtils.d("nativedownload", "DownloadThread stopDownload");
			stopped = true;
		}
		
		private void postToUi(Runnable r) {
			handler.post(r);
		}

		public final void run() {
			RandomAccessFile raf = null;
			try {
				String filePathTmp = filePath + "_downLoading";
				File temp = new File(filePathTmp);
				File f = new File(filePath);
				
				// Deleting both files makes the temp length 0, so the request below asks for the
				// whole file.
				if (overwrite) {
					temp.delete();
					f.delete();
				}
				
				// The resume offset is whatever the temp file already holds; for example, 4096
				// bytes on disk sends "bytes=4096-".
				downloadedBytes = temp.length();
				HttpGet httpGet = new HttpGet(url);
				HttpClient httpClient = HttpClientFactory.getHttpsClient();
				httpGet.addHeader("Range", "bytes=" + downloadedBytes + "-");
				postToUi(new StartCallbackRunnable(this));
				HttpResponse response;
				try {
					response = httpClient.execute(httpGet);
				} catch (Exception e) {
					e.printStackTrace();
					postToUi(new ErrorCallbackRunnable(this, e));
					return;
				}

				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK || response.getStatusLine().getStatusCode() == 206) {
					// A 200 means the server ignored the Range header and is sending the whole
					// body, so the resume offset is dropped.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						downloadedBytes = 0;
					}
					long fileSize = response.getEntity().getContentLength();
					// The final file counts as done when its length equals this response's body
					// length.
					if (f.exists() && f.length() == fileSize) {
						postToUi(new AlreadyDownloadedRunnable(this));
						return;
					}
					f.delete();
					// Expected total size is the remaining body plus bytes already held; for
					// example, 6000 remaining plus 4096 held gives 10096.
					double contentLength = fileSize + downloadedBytes;
					
					StatFs sf = new StatFs(WhistleUtils.getAppDataPath());
					long blockSize = sf.getBlockSize();
					long blockCount = sf.getAvailableBlocks();
					long flashAvailable = blockSize * blockCount;
					
					// A reported free space of 0 skips this check.
					if (flashAvailable > 0 && contentLength > flashAvailable) {
						postToUi(new MemoryLowCallbackRunnable(this));
						return;
					}
					
					InputStream is = response.getEntity().getContent();
					
					if (is == null) {
						postToUi(new NullStreamCallbackRunnable(this));
						// The throw is caught by the generic catch below, which also posts an
						// exception callback.
						throw new RuntimeException("stream is null");
					}
					
					raf = new RandomAccessFile(temp, "rw");
					// Truncates the temp file to the resume offset (0 after a 200) and appends
					// from there.
					raf.setLength(downloadedBytes);
					raf.seek(downloadedBytes);
					byte[] buffer = new byte[1024];
					int offset = 0;
					while ((offset = is.read(buffer)) != -1) {
						if (stopped) {
							LogUtils.d("nativedownload", "stop flag is true, so to stop the download process and return");
							return;
						}
						downloadedBytes += offset;
						postToUi(new ProgressCallbackRunnable(this, contentLength));
						raf.write(buffer, 0, offset);
					}
					is.close();
					raf.close();
					// The rename happens only after the whole stream has been read.
					temp.renameTo(new File(filePath));
					postToUi(new DownloadCompleteRunnable(this));
				} else {
					if (response.getEntity() != null) {
						// Consuming the body releases the connection after a status other than 200
						// or 206.
						response.getEntity().consumeContent();
					}
					int statusCode = response.getStatusLine().getStatusCode();
					postToUi(new StatusCodeCallbackRunnable(this, statusCode));
				}
			} catch (ClientProtocolException e) {
				postToUi(new ProtocolErrorCallbackRunnable(this, e));
				e.printStackTrace();
			} catch (Exception e) {
				postToUi(new ExceptionCallbackRunnable(this, e));
				e.printStackTrace();
			} finally {
				if (raf != null) {
					try {
						raf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
		
		/**
		 * Removing the partial data makes the next download start again from byte 0.
		 */
		public static void deleteTempFile(String filePath){
			String filePathTmp = filePath + "_downLoading";
			File file=new File(filePathTmp);
			file.delete();
		}
	}

	public interface DownloadListener2 {

		public void onStart();

		public void onProgress(int progress);

		public void onComplete(String filePath);

		public void onError(String error);
	}

	/**
	 * Returns the started thread so the caller can later call stopDownload on it.
	 */
	public static DownloadThread startDownload(String url, String filePath, DownloadListener2 listener, boolean overwrite) {
		DownloadThread downloadThread = new DownloadThread(url, filePath, listener, overwrite);
		System.out.println("downloadThread" + downloadThread.getId() + "  " + downloadThread.toString());
		downloadThread.start();
		return downloadThread;
	}
}

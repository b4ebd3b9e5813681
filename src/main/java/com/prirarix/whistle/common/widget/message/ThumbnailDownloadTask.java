/*
 * Asks the chat SDK to download the thumbnail of the load task's message; ThumbnailLoadTask runs
 * it on a new Thread, off the main thread.
 */
package com.prirarix.whistle.common.widget.message;

import com.hyphenate.chat.EMClient;

final class ThumbnailDownloadTask implements Runnable {

    final ThumbnailLoadTask task;

    ThumbnailDownloadTask(ThumbnailLoadTask paramThumbnailLoadTask) {
        task = paramThumbnailLoadTask;
    }

    public final void run() {
        EMClient.getInstance().chatManager().downloadThumbnail(task.message);
    }

}

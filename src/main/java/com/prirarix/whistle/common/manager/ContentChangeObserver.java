/*
 * Reacts to media content changes by flagging the owner's album list as stale and scheduling its
 * refresh on the worker handler.
 */
package com.prirarix.whistle.common.manager;

import android.database.ContentObserver;
import android.os.Handler;

import com.prirarix.whistle.common.app.WhistleApplication;

/** 系统相册变化时标记需要重新加载，并在后台刷新相册列表 */
final class ContentChangeObserver extends ContentObserver {
    final ImageSelectManager owner;

    ContentChangeObserver(ImageSelectManager owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
        owner.needsReload = true;
        Handler worker = WhistleApplication.getInstance().workerHandler;
        // Removing a still-queued refresh first means a burst of changes leaves a single pending
        // run.
        worker.removeCallbacks(owner.refreshRunnable);
        worker.post(owner.refreshRunnable);
    }
}

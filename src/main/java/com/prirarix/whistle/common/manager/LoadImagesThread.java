/*
 * Loads the album list on its own thread and posts it to the main handler for the listener.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AlbumInfo;

import java.util.List;

/** 后台加载相册列表，在主线程回调 */
final class LoadImagesThread extends Thread {
    final ImageSelectManager owner;
    final boolean force;
    final ImageSelectManager.AlbumLoadListener listener;

    LoadImagesThread(ImageSelectManager owner, boolean force, ImageSelectManager.AlbumLoadListener listener) {
        this.owner = owner;
        this.force = force;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Reloads when the caller forces it or the content observer flagged changes; the flag is
        // cleared after loading.
        final List<AlbumInfo> albums = owner.loadAlbumList(force || owner.needsReload);
        owner.needsReload = false;
        // Posting keeps onAlbumLoaded on the main thread.
        WhistleApplication.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAlbumLoaded(albums);
            }
        });
    }
}

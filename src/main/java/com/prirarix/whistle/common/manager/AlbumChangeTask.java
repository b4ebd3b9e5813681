/*
 * Reloads the album list when a content change fires. It drops any selected images that are
 * missing from the first album, then posts the new list to the main-thread handler for the album
 * listeners. A failed load is printed and ends the run with no notification.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

final class AlbumChangeTask implements Runnable {
    AlbumChangeTask(ImageSelectManager imageSelectManager) {
        owner = imageSelectManager;
    }

    final ImageSelectManager owner;

    @Override
    public final void run() {
        LogUtils.debug(ImageSelectManager.TAG,
                "contentObserver.onChange() is called and runable is running");
        List<AlbumInfo> albums = new ArrayList();
        try {
            albums.addAll(this.owner.loadAlbumList(true));
        } catch (Throwable ex) {
            ex.printStackTrace();
            return;
        }
        // Pruning and notification happen only while listeners are registered; without listeners
        // the selection is left unchanged.
        if (this.owner.albumListeners.size() != 0) {
            pruneMissingImages(albums);
            WhistleApplication.getInstance().mainHandler
                    .post(new AlbumNotifyTask(this, albums));
        }
    }

    // 移除已不在相册中的已选图片
    private void pruneMissingImages(List<AlbumInfo> albumInfoList) {
        // Expects a non-empty list; the first album's image list is the reference each selected
        // image is checked against.
        AlbumInfo phoneAllAlbum = albumInfoList.get(0);
        ImageSelectManager ImageSelectManager = this.owner;
        if (ImageSelectManager.selectedImages.size() != 0) {
            // Walks backwards so removing index i does not shift the indices still to be visited.
            for (int i = ImageSelectManager.selectedImages.size() - 1; i >= 0; i--) {
                if (!phoneAllAlbum.imageList.contains(ImageSelectManager.selectedImages.get(i))) {
                    ImageSelectManager.selectedImages.remove(i);
                }
            }
        }
    }
}

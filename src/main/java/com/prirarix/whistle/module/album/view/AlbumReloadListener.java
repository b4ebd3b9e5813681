/*
 * Album-load callback that appends the images of the album at the picker's current position to its
 * image list, stores that album's id, redraws the grid and logs a debug line.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.utils.LogUtils;

import java.util.List;

final class AlbumReloadListener implements ImageSelectManager.AlbumLoadListener {
    final SelectPhotoActivity activity;

    AlbumReloadListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumLoaded(List<AlbumInfo> list) {
        AlbumInfo albumInfo = list.get(this.activity.position);
        this.activity.albumKey = albumInfo.id;
        // Nothing is cleared first, so any images already in localImages stay ahead of the
        // appended ones.
        this.activity.localImages.addAll(albumInfo.imageList);
        this.activity.refreshImages();
        LogUtils.debug(SelectPhotoActivity.TAG, "on activiyt result, notify data set changed");
    }
}

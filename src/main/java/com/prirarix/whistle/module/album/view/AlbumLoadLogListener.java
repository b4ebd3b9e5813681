/*
 * Album-load callback that replaces the picker's image list with the images of the album at the
 * picker's current position, records that album's id, logs a debug line and asks the picker to
 * redraw.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.utils.LogUtils;

import java.util.List;

final class AlbumLoadLogListener implements ImageSelectManager.AlbumLoadListener {
    final SelectPhotoActivity activity;

    AlbumLoadLogListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumLoaded(List<AlbumInfo> list) {
        LogUtils.debug(SelectPhotoActivity.TAG, "on create get image bucket list");
        // Clearing first drops the images of the album shown before; position must be a valid
        // index into the loaded list.
        this.activity.localImages.clear();
        AlbumInfo albumInfo = list.get(this.activity.position);
        this.activity.albumKey = albumInfo.id;
        this.activity.localImages.addAll(albumInfo.imageList);
        this.activity.refreshImages();
    }
}

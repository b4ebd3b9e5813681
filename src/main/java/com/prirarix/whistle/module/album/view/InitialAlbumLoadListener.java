/*
 * Album-list callback that fills the picker with the images of the album at its current position,
 * replacing earlier ones, stores the album id, redraws the grid and then refreshes the button
 * states.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.List;

final class InitialAlbumLoadListener implements ImageSelectManager.AlbumListListener {
    final SelectPhotoActivity activity;

    InitialAlbumLoadListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumsLoaded(List<AlbumInfo> list) {
        this.activity.localImages.clear();
        // position must be a valid index into the loaded list.
        AlbumInfo albumInfo = list.get(this.activity.position);
        this.activity.albumKey = albumInfo.id;
        this.activity.localImages.addAll(albumInfo.imageList);
        this.activity.refreshImages();
        this.activity.updateButtons();
    }
}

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
    public final void onBucketsLoaded(List<AlbumInfo> list) {
        this.activity.imageList.clear();
        AlbumInfo albumInfo = list.get(this.activity.currentAlbumIndex);
        this.activity.albumId = albumInfo.id;
        this.activity.imageList.addAll(albumInfo.imageList);
        this.activity.refreshImageGrid();
        this.activity.updateActionViews();
    }
}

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
    public final void onAlbumsLoaded(List<AlbumInfo> list) {
        LogUtils.debug(SelectPhotoActivity.TAG, "on create get image bucket list");
        this.activity.imageList.clear();
        AlbumInfo albumInfo = list.get(this.activity.currentAlbumIndex);
        this.activity.albumId = albumInfo.id;
        this.activity.imageList.addAll(albumInfo.imageList);
        this.activity.refreshImageGrid();
    }
}

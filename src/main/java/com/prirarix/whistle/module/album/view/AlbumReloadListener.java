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
    public final void onAlbumsLoaded(List<AlbumInfo> list) {
        AlbumInfo albumInfo = list.get(this.activity.currentAlbumIndex);
        this.activity.albumId = albumInfo.id;
        this.activity.imageList.addAll(albumInfo.imageList);
        this.activity.refreshImageGrid();
        LogUtils.debug(SelectPhotoActivity.TAG, "on activiyt result, notify data set changed");
    }
}

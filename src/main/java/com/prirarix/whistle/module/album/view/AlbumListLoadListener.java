/*
 * Rebuilds AlbumListActivity's data when album loading reports back: the activity's album list and
 * row items are replaced with the loaded albums, and the adapter is told to redraw.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.List;

/**
 * 初始化本地相册列表加载监听器
 * 
 */
final class AlbumListLoadListener implements ImageSelectManager.AlbumListListener
{
    final AlbumListActivity activity;
    
    AlbumListLoadListener(AlbumListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onAlbumsLoaded(List<AlbumInfo> t)
    {
        // Both lists are cleared first so that a repeated callback replaces the rows instead of
        // appending to them, keeping albumItems index-aligned with albums.
        activity.albumItems.clear();
        activity.albums.clear();
        activity.albums.addAll(t);
        for (AlbumInfo ai : activity.albums)
        {
            activity.albumItems.add(AlbumListActivity.createAlbumItem(activity, ai));
        }
        activity.albumAdapter.notifyDataSetChanged();
    }
}

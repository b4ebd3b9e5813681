/*
 * Adds each batch of loaded albums to the activity's album list and display items, then refreshes
 * the adapter so the new entries appear.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.AlbumInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.List;

/**
 * 相册追加加载监听器
 * 
 */
final class AlbumListAppendListener implements ImageSelectManager.AlbumLoadListener
{
    final AlbumListActivity activity;
    
    AlbumListAppendListener(AlbumListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onAlbumLoaded(List<AlbumInfo> t)
    {
        activity.albums.addAll(t);
        for (AlbumInfo ai : t)
        {
            // One item per album, in batch order, so the item list grows in step with the album
            // list.
            activity.albumItems.add(AlbumListActivity.createAlbumItem(activity, ai));
        }
        activity.albumAdapter.notifyDataSetChanged();
    }
}

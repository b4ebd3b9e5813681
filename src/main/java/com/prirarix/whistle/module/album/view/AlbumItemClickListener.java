/*
 * Handles a tap on an album row in AlbumListActivity by returning the tapped row's position as a
 * RESULT_OK result and closing the list screen.
 */
package com.prirarix.whistle.module.album.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 相册选项点击事件
 * 
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener
{
    final AlbumListActivity activity;
    
    AlbumItemClickListener(AlbumListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // 选择专辑
        Intent intent = new Intent();
        // The caller reads this position back under the same "position" key; SelectPhotoActivity
        // does so in onActivityResult and then reloads that album.
        intent.putExtra("position", position);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

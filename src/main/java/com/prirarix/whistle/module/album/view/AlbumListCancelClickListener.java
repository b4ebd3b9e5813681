/*
 * Closes AlbumListActivity with RESULT_CANCELED and no intent, so a caller such as
 * SelectPhotoActivity, which acts only on RESULT_OK, keeps its current album.
 */
package com.prirarix.whistle.module.album.view;

import android.app.Activity;
import android.view.View;

/**
 * 取消按钮事件
 * 
 */
final class AlbumListCancelClickListener implements View.OnClickListener
{
    final AlbumListActivity activity;
    
    AlbumListCancelClickListener(AlbumListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

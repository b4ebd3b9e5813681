/*
 * Click handler for the camera entry in the picker grid: once the selection holds maxCount images
 * it only shows a toast, otherwise it starts a capture whose result goes to PhotoCaptureCallback.
 */
package com.prirarix.whistle.module.album.view;

import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.widget.CustomToast;

final class TakePhotoClickListener implements View.OnClickListener {
    final SelectPhotoActivity.ImageGridAdapter adapter;

    TakePhotoClickListener(SelectPhotoActivity.ImageGridAdapter imageGridAdapter) {
        this.adapter = imageGridAdapter;
    }

    @Override
    public final void onClick(View view) {
        ImageSelectManager imageSelectManager = this.adapter.activity.imageManager;
        // Using >= means a count already at the limit blocks another photo; with maxCount 9 and 9
        // selected, only the toast appears.
        boolean limitReached = imageSelectManager.selectedImages.size() >= imageSelectManager.maxCount;
        if (limitReached) {
            CustomToast.createWithText(imageSelectManager.context.getString(R.string.notice_pic_limit_count, Integer.valueOf(imageSelectManager.maxCount)), 0).show();
        }
        if (!limitReached) {
            this.adapter.activity.imageManager.takePhoto(this.adapter.activity, new PhotoCaptureCallback(this));
        }
    }
}

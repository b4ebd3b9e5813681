package com.prirarix.whistle.module.album.view;

import android.view.View;

import com.prirarix.whistle.common.manager.ImageSelectManager;

final class ManagerActionClickListener implements View.OnClickListener {
    final SelectPhotoActivity activity;

    ManagerActionClickListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageSelectManager imageSelectManager = this.activity.selectManager;
        imageSelectManager.prepareResult();
        if (imageSelectManager.multiSelectListener != null) {
            imageSelectManager.multiSelectListener.onImagesSelected(false, imageSelectManager.selectedImages);
        }
        imageSelectManager.close(imageSelectManager.host, false);
    }
}

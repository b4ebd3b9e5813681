/*
 * Click handler that applies the current selection, reports the selected images to the manager's
 * finish listener, closes the picker screens and applies the selection once more.
 */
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
        ImageSelectManager imageSelectManager = this.activity.imageManager;
        // The first call passes true whatever isForZone holds; the second, after the screens
        // close, passes the manager's own flag.
        imageSelectManager.applySelection(true, false);
        if (imageSelectManager.selectFinishListener != null) {
            imageSelectManager.selectFinishListener.onSelectFinish(true, imageSelectManager.selectedImages);
        }
        imageSelectManager.finishActivities();
        imageSelectManager.applySelection(imageSelectManager.isForZone, false);
    }
}

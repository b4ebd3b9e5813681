/*
 * Applies the result of the image picker to a NoticePublishActivity. A cancelled or failed pick
 * restores the old selection. A successful pick shows the new images and then replaces the
 * activity's selected list with them.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.ArrayList;

final class ImageSelectListener implements ImageSelectManager.SelectFinishListener {
    @Override
    public final void onSelectFinish(boolean success, ArrayList<LocalImageInfo> newSelection) {
        // When the pick fails, the previously selected images are marked as selected again so that
        // the old selection is kept.
        if (!success) {
            for (LocalImageInfo info : this.publishActivity.selectedImageInfos) {
                info.setSelected(true);
            }
            return;
        }
        ArrayList<String> unchangedPaths = new ArrayList<>();
        for (LocalImageInfo info : this.publishActivity.selectedImageInfos) {
            unchangedPaths.add(info.getImagePath());
        }
        // The new images are shown before selectedImageInfos is cleared and refilled, so the
        // stored list always ends up equal to newSelection.
        this.publishActivity.showSelectedImages(newSelection);
        this.publishActivity.selectedImageInfos.clear();
        this.publishActivity.selectedImageInfos.addAll(newSelection);
    }

    ImageSelectListener(NoticePublishActivity noticePublishActivity) {
        this.publishActivity = noticePublishActivity;
    }

    final NoticePublishActivity publishActivity;
}

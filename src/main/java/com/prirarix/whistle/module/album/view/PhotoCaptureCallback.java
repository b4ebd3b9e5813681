/*
 * Camera-capture callback that, on success, builds a selected LocalImageInfo from the resulting
 * file, adds it to the manager's selection and puts it into the picker's image list before
 * redrawing the grid.
 */
package com.prirarix.whistle.module.album.view;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.io.File;

final class PhotoCaptureCallback implements ImageSelectManager.TakePhotoListener {
    final TakePhotoClickListener clickListener;

    PhotoCaptureCallback(TakePhotoClickListener takePhotoClickListener) {
        this.clickListener = takePhotoClickListener;
    }

    @Override
    public final void onTakePhoto(boolean success, String str) {
        if (success) {
            File file = new File(str);
            LocalImageInfo localImageInfo = new LocalImageInfo();
            localImageInfo.isSelected = true;
            // If the file is missing, the timestamp falls back to the current time, the id and
            // name to empty strings and the size to 0.
            localImageInfo.dateModified = file.exists() ? String.valueOf(file.lastModified()) : String.valueOf(System.currentTimeMillis());
            localImageInfo.imageId = file.exists() ? file.getName() : "";
            localImageInfo.name = file.exists() ? file.getName() : "";
            localImageInfo.imagePath = str;
            localImageInfo.size = file.exists() ? file.length() : 0L;
            this.clickListener.adapter.activity.imageManager.addSelectedImage(localImageInfo);
            if (!this.clickListener.adapter.activity.localImages.contains(localImageInfo)) {
                // Index 1 puts the photo second in localImages, which requires the list to hold at
                // least one entry already; the contains check keeps an equal entry from being
                // added twice.
                this.clickListener.adapter.activity.localImages.add(1, localImageInfo);
            }
            this.clickListener.adapter.activity.refreshImages();
        }
    }
}

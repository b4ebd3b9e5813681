/*
 * Click handler for one image cell in the picker grid, with two behaviours chosen by the
 * activity's selectMode. In mode 111 one image is picked: a path that is not an image file raises
 * a toast, otherwise the path goes to the manager's take-photo listener, and when rechoosing is
 * off the image is also added to the selection, the picker screens are closed and the selection is
 * applied. In any other mode the click toggles the image in or out of the manager's selection and
 * updates the cell, its check icon and the preview and finish buttons.
 */
package com.prirarix.whistle.module.album.view;

import android.view.View;
import android.widget.ImageView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;
import com.prirarix.whistle.common.widget.CustomToast;

final class ImageItemClickListener implements View.OnClickListener {
    final ImageView checkView;
    final LocalImageInfo imageInfo;
    final View itemView;
    final SelectPhotoActivity.ImageGridAdapter adapter;

    ImageItemClickListener(SelectPhotoActivity.ImageGridAdapter imageGridAdapter, LocalImageInfo localImageInfo, View view, ImageView imageView) {
        this.adapter = imageGridAdapter;
        this.imageInfo = localImageInfo;
        this.itemView = view;
        this.checkView = imageView;
    }

    @Override
    public final void onClick(View view) {
        boolean z = true;
        // Mode 111 is the single-pick path; every other value falls through to multi-select
        // toggling.
        if (this.adapter.activity.selectMode == 111) {
            // With canRechoose set, the path is only reported to the listener; the selection and
            // the open screens are left as they are, so the user can pick again.
            if (this.adapter.activity.canRechoose) {
                ImageSelectManager imageSelectManager = this.adapter.activity.imageManager;
                String imagePath = this.imageInfo.imagePath;
                if (!ImageSelectManager.isImageFile(imagePath)) {
                    CustomToast.createWithResource(imageSelectManager.context, R.string.image_illegal, 0).show();
                } else if (imageSelectManager.takePhotoListener != null) {
                    imageSelectManager.takePhotoListener.onTakePhoto(true, imagePath);
                }
            } else {
                ImageSelectManager imageSelectManager = this.adapter.activity.imageManager;
                String imagePath = this.imageInfo.imagePath;
                if (!ImageSelectManager.isImageFile(imagePath)) {
                    CustomToast.createWithResource(imageSelectManager.context, R.string.image_illegal, 0).show();
                } else {
                    imageSelectManager.selectedImages.add(this.imageInfo);
                    if (imageSelectManager.takePhotoListener != null) {
                        imageSelectManager.takePhotoListener.onTakePhoto(true, imagePath);
                    }
                    imageSelectManager.finishActivities();
                    imageSelectManager.applySelection(imageSelectManager.isForZone, false);
                }
            }
        } else {
            if (!this.imageInfo.isSelected) {
                // A false result means the manager did not take the image, so the method returns
                // before the cell, the buttons or the isSelected flag change.
                if (this.adapter.activity.imageManager.addSelectedImage(this.imageInfo)) {
                    this.itemView.setSelected(true);
                    this.adapter.activity.previewButton.setEnabled(true);
                    this.adapter.activity.finishButton.setEnabled(true);
                    this.adapter.activity.previewButton.setText(this.adapter.activity.getString(R.string.preview_count));
                    // The finish label is filled with the new selection count and maxCount, e.g.
                    // selecting a third image with a limit of 9 passes "3" and 9.
                    this.adapter.activity.finishButton.setText(this.adapter.activity.getString(this.adapter.activity.completeCountTextId, "" + this.adapter.activity.imageManager.selectedImages.size(), this.adapter.activity.maxCount));
                } else {
                    return;
                }
            } else {
                this.itemView.setSelected(false);
                ImageSelectManager imageSelectManager = this.adapter.activity.imageManager;
                imageSelectManager.selectedImages.remove(this.imageInfo);
                imageSelectManager.pendingImages.add(this.imageInfo);
                int size = this.adapter.activity.imageManager.selectedImages.size();
                // With nothing left selected both buttons go back to their plain labels and are
                // disabled, as there is nothing to preview or finish.
                if (size == 0) {
                    this.adapter.activity.previewButton.setText(R.string.preview);
                    this.adapter.activity.finishButton.setText(this.adapter.activity.completeTextId);
                    this.adapter.activity.previewButton.setEnabled(false);
                    this.adapter.activity.finishButton.setEnabled(false);
                } else {
                    this.adapter.activity.previewButton.setText(this.adapter.activity.getString(R.string.preview_count));
                    this.adapter.activity.finishButton.setText(this.adapter.activity.getString(this.adapter.activity.completeCountTextId, String.valueOf(size), this.adapter.activity.maxCount));
                    this.adapter.activity.previewButton.setEnabled(true);
                    this.adapter.activity.finishButton.setEnabled(true);
                }
            }
            // isSelected is flipped only after the branches above, which read its old value to
            // choose between adding and removing; a refused add never reaches this point.
            LocalImageInfo localImageInfo = this.imageInfo;
            if (this.imageInfo.isSelected) {
                z = false;
            }
            localImageInfo.isSelected = z;
            this.checkView.setImageResource(this.imageInfo.isSelected ? R.drawable.selected_photo : R.drawable.unselected_photo);
        }
    }
}

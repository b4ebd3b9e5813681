/*
 * Handles the save button on the crop screen. It clips the current image and shows the loading
 * view. Depending on the obtain type, it then either saves the clip as it is or crops it further,
 * saves that and uploads the saved file.
 */
package com.prirarix.whistle.module.preview.view;

import android.graphics.Bitmap;
import android.view.View;

import com.prirarix.whistle.common.utils.BitmapUtils;

final class HeadPhotoSaveClickListener implements View.OnClickListener {
    
    final HeadPhotoActivity preview;

    HeadPhotoSaveClickListener(HeadPhotoActivity preview) {
        
        this.preview = preview;
    }

    @Override
    public final void onClick(View v) {
        final Bitmap bitmap = this.preview.clipImageView.clip();
        this.preview.loadingView.setVisibility(View.VISIBLE);

        // Obtain type 2016 skips the extra crop and the upload here.
        if (this.preview.obtainType == 2016) {
            HeadPhotoActivity.saveBitmap(this.preview, bitmap);
            
        } else {
            
            final Bitmap croppedBitmap = BitmapUtils.scaleBitmap(bitmap,
                    BitmapUtils.ScalingLogic.CROP);

            final String filePath = HeadPhotoActivity.saveCroppedBitmap(this.preview, croppedBitmap);
            HeadPhotoActivity.uploadPhoto(this.preview, filePath);
        }
    }
}

/*
 * Receives the images chosen in the image selector. With none it hides the mask layer. Otherwise
 * it opens HeadPhotoActivity for the first image with a ratio of 1.0 and waits for the result
 * through ImagePickResultListener. Selection state is cleared afterwards in both cases.
 */
package com.prirarix.whistle.module.preview.view;

import android.content.Intent;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.ArrayList;

final class MyHeadImagePickCallback implements ImageSelectManager.ImagePathListener {
    
    final MyHeadPreviewActivity activity;

    MyHeadImagePickCallback(MyHeadPreviewActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onImagePath(String path, ArrayList<LocalImageInfo> paths) {
        if (paths == null || paths.isEmpty()) {
            MyHeadPreviewActivity.hideMaskLayer(this.activity);
        } else {
            final Intent intent = new Intent(this.activity,
                    HeadPhotoActivity.class);

            // Only the first selected image is used, and the path argument is passed along as
            // OBTAINTYPE.
            intent.putExtra("BITMATSRC", paths.get(0).getImagePath());
            intent.putExtra("OBTAINTYPE", path);
            intent.putExtra("RATIO", 1.0D);
            // 10230 must match the request code that ImagePickResultListener checks.
            this.activity.startActivityForResult(intent,
                    10230,
                    new ImagePickResultListener(this));
        }

        final WhistleApplication application = WhistleApplication.getInstance();

        application.activityListener.clearSelectionState();
    }
}

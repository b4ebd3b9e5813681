/*
 * Handles the reply to saving the new head URL on the user's profile. On success it updates the
 * current user and shows the local file in the head image. The image is also cached under the
 * remote URL through HeadImageCacheListener, and the user's info is reported as changed. Either
 * way the upload dialog is closed.
 */
package com.prirarix.whistle.module.preview.view;

import android.widget.Toast;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.UserBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.utils.imageloader.ImageLoaderUtils;
import com.prirarix.whistle.common.widget.CustomToast;

final class HeadSaveResultHandler extends LoadingResponseCallback {
    
    final MyHeadPreviewActivity activity;

    final String headUrl;
    final String filePath;

    HeadSaveResultHandler(MyHeadPreviewActivity activity, String headUrl,
            String filePath) {

        this.activity = activity;
        this.headUrl = headUrl;
        this.filePath = filePath;
    }

    @Override
    public final void handleResponse(HttpRequestTask response) {
        // The dialog is dismissed first so both outcomes close it.
        this.activity.uploadDialog.dismiss();
        // The response data is cast to DataObject here.
        if (((DataObject) response.data).isOk()) {
            CustomToast.createWithResource(this.activity.context,
                    R.string.change_head_sucess, Toast.LENGTH_LONG).show();

            final UserBean user = this.activity.application.getCurrentUser();

            user.setHead(this.headUrl);
            // The user with the new head URL is handed back to the application through
            // onUserLogin.
            this.activity.application.onUserLogin(user);

            // Loading from the local file, wrapped with the file scheme, shows the new photo
            // without downloading it.
            ImageLoaderUtils
                    .displayImage(
                            this.activity.headImage,
                            ImageDownloader.Scheme.FILE.wrap(this.filePath),
                            ImageLoaderUtils.appDefHeadExifOptions,
                            new HeadImageCacheListener(this));

            MyHeadPreviewActivity.notifyMyInfoChanged(this.activity, this.filePath);

        } else {
            CustomToast.createWithResource(this.activity.context,
                    R.string.change_head_failed, Toast.LENGTH_LONG).show();
        }
    }
}

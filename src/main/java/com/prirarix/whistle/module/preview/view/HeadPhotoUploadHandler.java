/*
 * Handles the reply to a head photo upload. A JSON body is parsed into the stored file's URI,
 * which is joined to the download base URL and sent as the user's photo_live field.
 * HeadSaveResultHandler carries that URL and the local file path to the next step. Failures end
 * the chain here by closing the upload dialog and showing a toast.
 */
package com.prirarix.whistle.module.preview.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.FileResponseBean;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.CustomToast;

import java.util.HashMap;
import java.util.Map;

final class HeadPhotoUploadHandler extends LoadingResponseCallback {
    
    final MyHeadPreviewActivity activity;

    final String filePath;

    HeadPhotoUploadHandler(MyHeadPreviewActivity activity,
            String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void handleResponse(HttpRequestTask response) {
        // A null body means the upload failed, so the change-failed message is shown.
        if (response.data != null) {
            try {
                // The body must be a JSON string, and a cast or parse failure lands in the catch
                // below.
                final FileResponseBean responseBean = WhistleUtils.gson.fromJson(
                        (String) response.data, FileResponseBean.class);

                final String headUrl = UrlProvider.getDownloadUrl()
                        + responseBean.getUri();

                // Save the uploaded file's URL as the user's new head photo
                final Map<String, String> params = new HashMap<>();
                params.put("photo_live", headUrl);
                // The upload dialog stays open on this path, and HeadSaveResultHandler dismisses
                // it when the profile update replies.
                WhistleApi.getInstance(this.activity.context).setUserInfo(params,
                        new HeadSaveResultHandler(this.activity, headUrl, this.filePath));

            } catch (Exception e) {
                // Any exception, including a response of the wrong shape, is reported with the
                // network-unavailable message.
                e.printStackTrace();
                this.activity.uploadDialog.dismiss();
                CustomToast.createWithText(
                        this.activity.context.getString(R.string.network_Unavailable), 
                        Toast.LENGTH_SHORT).show();
            }
            
        } else {
            this.activity.uploadDialog.dismiss();
            CustomToast.createWithResource(this.activity.context,
                    R.string.change_head_failed, Toast.LENGTH_SHORT).show();
        }
    }
}

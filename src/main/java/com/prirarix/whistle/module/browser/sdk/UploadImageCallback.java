/*
 * Completes an image upload for the UploadImageCommand. A non-null response body is parsed by Gson
 * as a FileResponseBean, and its uri is appended to the download base URL to form "imageUrl". A
 * null body reports "上传失败". The progress bar is hidden afterwards in both cases.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.view.View;
import android.widget.ProgressBar;

import com.prirarix.whistle.common.entity.FileResponseBean;
import com.prirarix.whistle.common.http.HttpRequestTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.UrlProvider;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.json.JSONObject;

final class UploadImageCallback extends LoadingResponseCallback {
    final UploadImageCommand command;
    final ProgressBar progressBar;

    UploadImageCallback(UploadImageCommand uploadImageCommand, ProgressBar p) {
        command = uploadImageCommand;
        progressBar = p;
    }

    @Override
    public final void handleResponse(HttpRequestTask task) {
        if (task.data != null) {
            FileResponseBean response = WhistleUtils.gson.fromJson((String) task.data,
                    FileResponseBean.class);
            // The base URL and the uri are joined by plain concatenation with no separator added,
            // so one of them must supply the slash.
            String historyImageUrl = UrlProvider.getDownloadUrl() + response.getUri();


            JSONObject result = new JSONObject();

            JsonUtils.putString(result, "imageUrl", historyImageUrl);

            command.sendSucceedResult(result);
        } else {
            command.sendFailedResult("上传失败");
        }

        // INVISIBLE keeps the bar's layout space, unlike the GONE used by DownloadImageCallback.
        progressBar.setVisibility(View.INVISIBLE);
    }
}

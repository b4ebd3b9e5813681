/*
 * Relays a file download's lifecycle to a DownloadImageCommand and a progress bar. Start and
 * progress events drive the bar only when showProgress is set. Completion reports the downloaded
 * file's URI under "localId", and an error forwards the message; both of these final outcomes hide
 * the bar.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.view.View;
import android.widget.ProgressBar;

import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

final class DownloadImageCallback implements FileDownloader.DownloadListener2 {
    final DownloadImageCommand command;
    final boolean showProgress;
    final ProgressBar progressBar;

    DownloadImageCallback(DownloadImageCommand downloadImageCommand, boolean isShowProgress, ProgressBar progressBar) {
        command = downloadImageCommand;
        showProgress = isShowProgress;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgress(int progress) {
        if (showProgress) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public final void onStart() {
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
            // Resetting to 0 keeps an earlier download's value from showing before the first
            // progress event arrives.
            progressBar.setProgress(0);
        }
    }

    @Override
    public final void onComplete(String path) {
        JSONObject result = new JSONObject();
        JsonUtils.putObject(result, "localId", BrowserProxy.wrapFileSchema(path));
        command.sendSucceedResult(result);
        // The bar is hidden whatever showProgress says, so the bar must be non-null even when
        // progress display is off.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onError(String msg) {
        command.sendFailedResult(msg);

        progressBar.setVisibility(View.GONE);
    }
}

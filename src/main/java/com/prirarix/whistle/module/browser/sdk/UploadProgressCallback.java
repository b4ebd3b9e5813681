/*
 * Drives the upload progress bar for UploadImageCommand while showProgress is set, and does
 * nothing otherwise.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.view.View;
import android.widget.ProgressBar;

import com.prirarix.whistle.common.utils.InputChecker;

final class UploadProgressCallback implements InputChecker.ProgressListener {
    final UploadImageCommand command;
    final boolean showProgress;
    final ProgressBar progressBar;

    UploadProgressCallback(UploadImageCommand uploadImageCommand, boolean isShowProgress, ProgressBar progressBar) {
        command = uploadImageCommand;
        showProgress = isShowProgress;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgress(int progress) {
        if (showProgress) {
            // Values below 100 show and update the bar, and 100 or more hides it; so 99 displays
            // 99 and 100 hides the bar. Visibility is set on every call below 100.
            if (progress < 100) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }
}

/*
 * Hides the loading view and, unless the activity is finishing, shows the default image and
 * dismisses the progress dialog. It touches views, so it must run on the UI thread.
 */
package com.prirarix.whistle.module.preview.view;

import android.view.View;

final class HideProgressTask implements Runnable {
    
    final BigImageDownloadCallback parent;

    HideProgressTask(BigImageDownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.loadingView.setVisibility(View.GONE);
        if (!this.parent.activity.isFinishing()) {
            this.parent.activity.imageView.setImageResource(this.parent.activity.defaultImageResId);
            this.parent.activity.progressDialog.dismiss();
        }
    }
}

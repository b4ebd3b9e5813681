/*
 * Updates the progress dialog's message with a percentage, so message "Downloading " with progress
 * 42 gives "Downloading 42%". The update is skipped once the activity is finishing.
 */
package com.prirarix.whistle.module.preview.view;

final class ProgressUpdateTask implements Runnable {
    
    final BigImageDownloadCallback parent;

    final String message;

    final int progress;

    ProgressUpdateTask(BigImageDownloadCallback parent, String message, int progress) {

        this.parent = parent;
        this.message = message;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (!this.parent.activity.isFinishing())
            this.parent.activity.progressDialog.setMessage(this.message + this.progress
                    + "%");
    }
}

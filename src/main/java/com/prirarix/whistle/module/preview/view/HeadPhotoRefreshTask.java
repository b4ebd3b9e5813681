/*
 * Wraps HeadPhotoActivity.refreshPhoto for the held activity, so it can be passed wherever a
 * Runnable is taken.
 */
package com.prirarix.whistle.module.preview.view;

final class HeadPhotoRefreshTask implements Runnable {
    
    final HeadPhotoActivity activity;

    HeadPhotoRefreshTask(HeadPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HeadPhotoActivity.refreshPhoto(this.activity);
    }
}

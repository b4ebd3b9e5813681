/*
 * Wraps HeadPhotoActivity.loadPhoto for the held activity, so it can be passed wherever a Runnable
 * is taken.
 */
package com.prirarix.whistle.module.preview.view;

final class HeadPhotoLoadTask implements Runnable {
    
    final HeadPhotoActivity activity;

    HeadPhotoLoadTask(HeadPhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        HeadPhotoActivity.loadPhoto(this.activity);
    }
}

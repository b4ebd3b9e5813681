/*
 * Finishes the head preview activity. The exit click listener posts it to run once its 200 ms fade
 * has had time to play.
 */
package com.prirarix.whistle.module.preview.view;

final class HeadPreviewFinishTask implements Runnable {
    
    final HeadPreviewExitClickListener parent;

    HeadPreviewFinishTask(HeadPreviewExitClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.finish();
    }
}

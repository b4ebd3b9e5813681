/*
 * Finishes the activity reached through the tap listener. It is posted with a delay so the exit
 * animation can play first.
 */
package com.prirarix.whistle.module.preview.view;

final class FinishActivityTask implements Runnable {
    
    final BigImageTapListener parent;

    FinishActivityTask(BigImageTapListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.activity.finish();
    }
}

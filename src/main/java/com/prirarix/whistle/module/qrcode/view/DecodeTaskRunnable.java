/*
 * Starts decoding picked image content: it stops the live camera first when the activity's
 * cameraReady flag is set, then launches a DecodeTask for the activity and content.
 */
package com.prirarix.whistle.module.qrcode.view;

import com.prirarix.whistle.module.qrcode.task.DecodeTask;

final class DecodeTaskRunnable implements Runnable {
    final DecodeCallback parent;
    final String content;

    DecodeTaskRunnable(DecodeCallback imageCallback, String str) {
        this.parent = imageCallback;
        this.content = str;
    }

    @Override
    public final void run() {
        if (parent.parentListener.activity.cameraReady) {
            parent.parentListener.activity.stopCamera();
        }
        new DecodeTask(parent.parentListener.activity, content).start();
    }
}

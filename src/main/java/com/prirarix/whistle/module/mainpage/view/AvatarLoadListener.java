/*
 * Receives image loader events for the avatar loaded after a local head image change. Only
 * completion does anything, and it reaches the fragment through the receiver that created this
 * listener.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AvatarLoadListener implements ImageLoadingListener {
    final MyInfoReceiver receiver;

    AvatarLoadListener(MyInfoReceiver myInfoReceiver) {
        this.receiver = myInfoReceiver;
    }

    /**
     * Start, cancel and failure events are ignored, so a failed load leaves the header as it was.
     */
    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public final void onLoadingStarted(String str, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public final void onLoadingCancelled(String str, View view) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public final void onLoadingFailed(String str, View view, FailReason failReason) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingListener
    public final void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // On completion the header view's name text is set to an empty string. The bitmap itself
        // is placed by the image loader, not here.
        this.receiver.mainView.headView.nameText.setText("");
    }
}

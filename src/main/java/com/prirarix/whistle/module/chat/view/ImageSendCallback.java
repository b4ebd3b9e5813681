/*
 * Sends the photo just taken with the camera as an image message, and does nothing if the capture
 * failed.
 */
package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.manager.ImageSelectManager;

final class ImageSendCallback implements ImageSelectManager.TakePhotoListener {
    final ChatFragment.ChatFragmentHelper helper;

    @Override
    public final void onTakePhoto(boolean success, String filePath) {
        if (success) {
            this.helper.fragment.sendImageMessage(filePath);
        }
    }

    ImageSendCallback(ChatFragment.ChatFragmentHelper pOwner) {
        this.helper = pOwner;
    }
}

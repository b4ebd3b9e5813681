package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.manager.ImageSelectManager;

final class ImageSendCallback implements ImageSelectManager.TakePhotoListener {
    final ChatFragment.ChatFragmentHelper helper;

    @Override
    public final void onUploadFinished(boolean cancel, String filePath) {
        if (!cancel) {
            this.helper.fragment.sendImageMessage(filePath);
        }
    }

    ImageSendCallback(ChatFragment.ChatFragmentHelper pOwner) {
        this.helper = pOwner;
    }
}

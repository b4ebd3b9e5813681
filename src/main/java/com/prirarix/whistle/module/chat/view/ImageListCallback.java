/*
 * Receives the result of an image selection and, on success, hands a copy of the chosen images to
 * an ImageSendTask posted on the application's workerHandler.
 */
package com.prirarix.whistle.module.chat.view;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.ArrayList;

final class ImageListCallback implements ImageSelectManager.SelectFinishListener {
    final ChatFragment.ChatFragmentHelper helper;

    ImageListCallback(ChatFragment.ChatFragmentHelper pOwner) {
        this.helper = pOwner;
    }

    @Override
    public final void onSelectFinish(boolean success, ArrayList<LocalImageInfo> datas) {
        // A failed selection is dropped, and nothing is posted.
        if(success) {
            // The copy gives the task its own list, apart from the one passed in.
            final ArrayList list = new ArrayList(datas);
            WhistleApplication.getInstance().workerHandler.post(new ImageSendTask(this, list));
        }
    }
}

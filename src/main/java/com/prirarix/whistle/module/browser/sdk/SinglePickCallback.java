/*
 * Wraps a single photo path in a one-element list for ChooseImageCommand.selectPicSucceed, or
 * reports a cancellation when the capture did not succeed. It leaves the album selection state as
 * it is.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.ArrayList;
import java.util.List;

final class SinglePickCallback implements ImageSelectManager.TakePhotoListener {
    final ChooseImageCommand command;

    SinglePickCallback(ChooseImageCommand chooseImageCommand) {
        command = chooseImageCommand;
    }

    @Override
    public final void onTakePhoto(boolean success, String path) {
        if (success) {
            List<String> pathList = new ArrayList<>();
            pathList.add(path);
            command.selectPicSucceed(pathList);
        } else {
            command.sendCancelResult();
        }
    }
}

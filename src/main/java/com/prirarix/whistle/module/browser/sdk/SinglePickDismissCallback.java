/*
 * Handles a single photo the same way as SinglePickCallback: a one-element path list on success
 * and a cancellation otherwise. It then resets the album manager's selection state.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.ArrayList;

final class SinglePickDismissCallback implements ImageSelectManager.TakePhotoListener {
    final ChooseImageCommand command;

    SinglePickDismissCallback(ChooseImageCommand chooseImageCommand) {
        command = chooseImageCommand;
    }

    @Override
    public final void onTakePhoto(boolean success, String path) {
        if (success) {
            ArrayList<String> pathList = new ArrayList<>();
            pathList.add(path);
            command.selectPicSucceed(pathList);
        } else {
            command.sendCancelResult();
        }

        // Reset runs after both outcomes.
        command.albumManager.clearSelectionState();
    }
}

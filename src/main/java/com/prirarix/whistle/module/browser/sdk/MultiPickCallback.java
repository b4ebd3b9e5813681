/*
 * Handles the end of a multi-image selection. On success, it collects each selected image's path
 * in list order and hands the paths to ChooseImageCommand.selectPicSucceed. Otherwise it reports a
 * cancellation.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.ArrayList;
import java.util.List;

final class MultiPickCallback implements ImageSelectManager.SelectFinishListener {
    final ChooseImageCommand command;

    MultiPickCallback(ChooseImageCommand chooseImageCommand) {
        command = chooseImageCommand;
    }

    @Override
    public final void onSelectFinish(boolean success, ArrayList<LocalImageInfo> list) {
        if (success) {
            List<String> pathList = new ArrayList<>();
            for (LocalImageInfo image : list) {
                pathList.add(image.imagePath);
            }
            command.selectPicSucceed(pathList);
        } else {
            command.sendCancelResult();
        }
        // The selection state is reset after either outcome, once the result has been sent.
        command.albumManager.clearSelectionState();
    }
}

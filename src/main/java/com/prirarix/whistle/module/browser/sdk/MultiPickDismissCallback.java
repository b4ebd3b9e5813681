/*
 * Handles a multi-pick result that arrives as a list of images. A non-null list counts as a
 * successful pick, and its image paths go to selectPicSucceed in order. A null list counts as a
 * cancellation. The dir argument is not used.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.entity.LocalImageInfo;
import com.prirarix.whistle.common.manager.ImageSelectManager;

import java.util.ArrayList;
import java.util.List;

final class MultiPickDismissCallback implements ImageSelectManager.ImagePathListener {
    final ChooseImageCommand command;

    MultiPickDismissCallback(ChooseImageCommand chooseImageCommand) {
        command = chooseImageCommand;
    }

    @Override
    public final void onImagePath(String dir, ArrayList<LocalImageInfo> list) {
        // An empty but non-null list still counts as success and sends an empty path list.
        if (list != null) {
            List<String> pathList = new ArrayList<>();
            for (LocalImageInfo image : list) {
                pathList.add(image.imagePath);
            }

            command.selectPicSucceed(pathList);
        } else {
            command.sendCancelResult();
        }

        // Reset runs after both outcomes.
        command.albumManager.clearSelectionState();
    }
}

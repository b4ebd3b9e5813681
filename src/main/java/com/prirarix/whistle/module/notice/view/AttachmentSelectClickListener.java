/*
 * Opens AttachmentSelectActivity for result with request code 127. Before that it rebuilds the
 * activity's shared pickedPaths list from selectedFiles, keeping only paths that still exist on
 * disk, and passes that list in the intent.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.fileselector.util.FileConstants;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class AttachmentSelectClickListener extends ThrottledClickListener {
    final NoticePublishActivity activity;

    AttachmentSelectClickListener(NoticePublishActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View v) {
        List<NoticeFileInfo> temp = activity.selectedFiles;
        List<NoticeFileInfo> pathToRemove = new ArrayList<NoticeFileInfo>();
        // Cleared first so that repeated taps do not append duplicates; this same list object is
        // then put into the intent.
        activity.pickedPaths.clear();
        for (NoticeFileInfo path : temp) {
            // Example: with two selected files, one deleted since it was picked, only the
            // remaining file's path goes into pickedPaths.
            File file = new File(path.getPath());
            if (!file.exists()) {
                // 保存删除路径
                pathToRemove.add(path);
            } else {
                activity.pickedPaths.add(path.getPath());
            }
        }

        Intent intent = new Intent(activity, AttachmentSelectActivity.class);
        // The caller's class name goes under FileConstants.classNameKey alongside the preselected
        // path list.
        intent.putExtra(FileConstants.classNameKey, NoticePublishActivity.class.getName());
        intent.putStringArrayListExtra(FileConstants.selectedListKey, activity.pickedPaths);
        activity.startActivityForResult(intent, 127);
    }
}

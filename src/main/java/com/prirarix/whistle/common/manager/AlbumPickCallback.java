/*
 * Forwards a finished multi-select from the album to the caller's image callback, passing a null
 * path and the picked list.
 */
package com.prirarix.whistle.common.manager;

import com.prirarix.whistle.common.entity.LocalImageInfo;

import java.util.ArrayList;

/** 相册多选完成：把所选图片交给调用者 */
final class AlbumPickCallback implements ImageSelectManager.SelectFinishListener {
    final AlbumActionClickListener parent;

    AlbumPickCallback(AlbumActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSelectFinish(boolean success, ArrayList<LocalImageInfo> pictures) {
        // Failed selections and a missing callback are dropped without any call.
        if (success && parent.callback != null) {
            parent.callback.onImagePath(null, pictures);
        }
    }
}

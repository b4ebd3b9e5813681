/*
 * Opens the album preview for one image of the notice shown in the detail screen. Each instance
 * remembers the index of its image, and a click sends the whole notice as JSON together with that
 * index.
 */
package com.prirarix.whistle.module.appmsg.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;

final class ImagePreviewClickListener extends ThrottledClickListener {

    final AppMessageDetailActivity activity;
    final int itemIndex;

    ImagePreviewClickListener(AppMessageDetailActivity activity, int itemIndex) {
        this.activity = activity;
        this.itemIndex = itemIndex;
    }

    /* (non-Javadoc)
     * @see com.prirarix.whistle.common.listener.ThrottledClickListener#onThrottledClick(android.view.View)
     */
    @Override
    public final void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AlbumPreviewActivity.class);
        intent.putExtra("previewType", AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue());
        // The notice travels in the intent as a JSON string made with the shared Gson instance;
        // canSave is always passed as true.
        intent.putExtra("message", WhistleUtils.gson.toJson(activity.noticeBean));
        intent.putExtra("canSave", true);
        intent.putExtra("item", itemIndex);
        activity.startActivity(intent);
    }

}

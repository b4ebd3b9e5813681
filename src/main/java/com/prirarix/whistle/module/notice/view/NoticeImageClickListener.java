/*
 * Throttled click handler for one notice image. It opens AlbumPreviewActivity in notice-image mode
 * with the notice JSON, the tapped image's index and saving allowed, and expects a result back.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;
import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;

class NoticeImageClickListener extends ThrottledClickListener {
    final NoticeDetailActivity activity;
    final int position;

    NoticeImageClickListener(NoticeDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onThrottledClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, AlbumPreviewActivity.class);
        intent.putExtra("previewType", AlbumPreviewActivity.PreviewType.NOTICEIMAGE.getValue());
        intent.putExtra("message", activity.noticeJson);
        intent.putExtra("canSave", true);
        // position is fixed at construction and sent as the item to show first.
        intent.putExtra("item", position);
        // 3840 is the request code that the activity's onActivityResult will receive.
        activity.startActivityForResult(intent, 3840);
    }
}

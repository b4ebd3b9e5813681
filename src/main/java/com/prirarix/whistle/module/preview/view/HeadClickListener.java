/*
 * Click handler on the preview avatar that finishes MyHeadPreviewActivity, closing the preview.
 */
package com.prirarix.whistle.module.preview.view;

import android.view.View;

/** 点击头像：退出预览 */
final class HeadClickListener implements View.OnClickListener {
    final MyHeadPreviewActivity activity;

    HeadClickListener(MyHeadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}

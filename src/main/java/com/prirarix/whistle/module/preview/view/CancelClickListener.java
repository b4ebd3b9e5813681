/*
 * Click handler that hides the avatar preview's mask layer through the activity's static helper;
 * the page stays open.
 */
package com.prirarix.whistle.module.preview.view;

import android.view.View;

/** 取消更换头像：收起遮罩层 */
final class CancelClickListener implements View.OnClickListener {
    final MyHeadPreviewActivity activity;

    CancelClickListener(MyHeadPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MyHeadPreviewActivity.hideMaskLayer(this.activity);
    }
}

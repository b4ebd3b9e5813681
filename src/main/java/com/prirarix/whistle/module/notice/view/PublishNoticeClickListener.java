/*
 * Opens the notice publishing screen, using the host fragment's activity as the intent's context.
 */
package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.view.View;

/** 通知页标题栏的“发通知”按钮：打开发布通知界面。 */
final class PublishNoticeClickListener implements View.OnClickListener {
    final NoticeTabFragment host;

    PublishNoticeClickListener(NoticeTabFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.startActivity(new Intent(host.activity, NoticePublishActivity.class));
    }
}

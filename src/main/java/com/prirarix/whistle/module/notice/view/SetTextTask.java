/*
 * Runnable that sets the activity's content view to the given text after passing it through
 * TextFormatter.format.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.TextFormatter;

// 通知内容处理
class SetTextTask implements Runnable {
    final NoticeDetailActivity activity;
    final String text;

    SetTextTask(NoticeDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.contentView.setText(TextFormatter.format(text));
    }
}

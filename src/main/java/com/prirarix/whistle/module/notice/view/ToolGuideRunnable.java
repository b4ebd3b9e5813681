/*
 * Shows the receipt tool guide once, guarded by a GlobalPrefs flag, and chains the advanced guide
 * through GuideDismissListener when it closes. The flag is stored right after showing, so the
 * guide does not repeat even if it is never dismissed.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.GlobalPrefs;

final class ToolGuideRunnable implements Runnable {
    final NoticePublishActivity activity;

    ToolGuideRunnable(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!GlobalPrefs.getBoolean2("is_show_notice_tool_guide_mark", false)) {
            activity.showToolGuide(activity.receiptToolButton, R.string.notice_publish_tool_guide_mark_receipt_text).setOnDismissListener(new GuideDismissListener(this));
            GlobalPrefs.putBoolean("is_show_notice_tool_guide_mark", true);
        }
    }
}

/*
 * Shows the one-time guide on the advanced tool button once the receipt guide has closed. It then
 * sets a GlobalPrefs flag, so later runs skip the guide.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.GlobalPrefs;

final class AdvanceGuideRunnable implements Runnable {
    final GuideDismissListener parent;

    AdvanceGuideRunnable(GuideDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (!GlobalPrefs.getBoolean2("is_show_notice_tool_guide_advance", false)) {
            parent.parent.activity.showToolGuide(parent.parent.activity.advanceToolButton, R.string.notice_publish_tool_guide_advance_text);
            GlobalPrefs.putBoolean("is_show_notice_tool_guide_advance", true);
        }
    }
}

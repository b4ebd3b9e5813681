/*
 * Detects the soft keyboard showing or hiding from resizes of the root layout and posts the
 * matching runnable on the application's main handler after 50 ms. The location array is shared
 * with ScrollToFocusRunnable, which fills it with screen coordinates.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.ResizeRelativeLayout;

final class KeyboardVisibilityListener implements ResizeRelativeLayout.SizeChangeListener {
    final NoticePublishActivity activity;
    final int[] location;

    KeyboardVisibilityListener(NoticePublishActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void onSizeChanged2(int w, int oldw) {
        if (Math.abs(oldw - w) < DensityUtils.dip2px(activity.context, 50.0F)) {
            // 变化的幅度太小, 忽略
            return;
        }
        // A shrink means the keyboard appeared and a growth means it left; changes under 50 dp
        // have already returned above.
        if (oldw - w > 0) {
            // 软键盘显示
            activity.application.mainHandler.postDelayed(new ScrollToFocusRunnable(this), 50L);
        } else {
            // 软键盘隐藏
            activity.application.mainHandler.postDelayed(new HideViewRunnable(this), 50L);
        }
    }
}

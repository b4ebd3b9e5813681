/*
 * Detects the soft keyboard showing or hiding on each layout pass by comparing the scroll view's
 * height with the last height kept in pendingScrollX. While the keyboard is up it hides the
 * date/location panel and sets isScrollLocked. When the keyboard goes away it restores the panel
 * and nudges the scroll position.
 */
package com.prirarix.whistle.module.notice.view;

import android.graphics.Point;
import android.view.View;
import android.view.ViewTreeObserver;

import com.prirarix.whistle.common.utils.UiUtils;

// 软键盘的显示和隐藏
class ContentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NoticeDetailActivity activity;

    ContentLayoutListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.scrollView.getMeasuredHeight();
        Point screenSize = UiUtils.getScreenSize(activity);
        int width = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.EXACTLY);
        // Measures dateReceiptPanel at exact screen width with an unspecified height (spec 0), and
        // stores the result in pendingScrollY.
        activity.dateReceiptPanel.measure(width, 0);
        activity.pendingScrollY = activity.dateReceiptPanel.getMeasuredHeight();
        // The first pass only records the height as a baseline, so no keyboard change is seen
        // then.
        if (activity.pendingScrollX == 0) {
            activity.pendingScrollX = height;
        }
        // A drop of more than 400 px, e.g. from 1800 to 1300, counts as the keyboard appearing.
        // The new height becomes the baseline, so this fires once per change.
        if ((activity.pendingScrollX - height) > 400) {
            // 检测到软键盘的出现
            if (activity.hasDateLocation) {
                activity.dateLocationPanel.setVisibility(View.GONE);
            }
            activity.pendingScrollX = height;
            activity.isScrollLocked = true;
        }
        if ((height - activity.pendingScrollX) > 400) {
            // 检测到软键盘的消失
            if (activity.hasDateLocation) {
                activity.dateLocationPanel.setVisibility(View.VISIBLE);
                // ScrollDownTask is posted to the main handler 50 ms after the panel is made
                // visible again.
                activity.application.mainHandler.postDelayed(new ScrollDownTask(this), 50);
            }
            activity.pendingScrollX = height;
            activity.isScrollLocked = false;
        }
    }
}

/*
 * Scrolls the activity's scroll view down by 58 dp in pixels; ContentLayoutListener posts it after
 * the keyboard is detected as closed.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.DensityUtils;

class ScrollDownTask implements Runnable {
    final ContentLayoutListener parent;

    ScrollDownTask(ContentLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scrollView.scrollBy(0, DensityUtils.dip2px(parent.activity, 58F));
    }
}

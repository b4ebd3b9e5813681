/*
 * One-shot layout listener that sets the content panel's padding once the title panel has been
 * measured, then removes itself.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.ViewTreeObserver;

import com.prirarix.whistle.common.utils.DensityUtils;

@SuppressWarnings("deprecation")
class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NoticeDetailActivity activity;

    PaddingLayoutListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Top padding is the title panel's measured height plus receiptPanelHeight converted from
        // dp; e.g. 120 px plus 40 dp at density 2 gives 200 px. The sides get 16 dp and the bottom
        // 8 dp.
        int paddingTop = activity.titlePanel.getMeasuredHeight()
                + DensityUtils.dip2px(activity, activity.receiptPanelHeight);
        activity.contentPanel.setPadding(DensityUtils.dip2px(activity.context, 16F), paddingTop,
                DensityUtils.dip2px(activity.context, 16F), DensityUtils.dip2px(activity.context, 8F));
        activity.titlePanel.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}

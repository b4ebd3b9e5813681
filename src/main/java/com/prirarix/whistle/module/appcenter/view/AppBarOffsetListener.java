/*
 * Syncs the app center header with the app bar's collapse state. Fully expanded shows only the
 * category tabs, and fully collapsed shows only the toolbar. In between, both alphas are derived
 * from the inherited verticalOffset.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.listener.AppBarStateChangeListener;
import com.prirarix.whistle.common.utils.DensityUtils;

final class AppBarOffsetListener extends AppBarStateChangeListener {
    final AppCenterFragment fragment;

    AppBarOffsetListener(AppCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(State state) {
        if (state == State.EXPANDED) {
            AppCenterFragment.setToolbarAlpha(this.fragment, 0);
            AppCenterFragment.setCategoryTabAlpha(this.fragment, 255);
            this.fragment.toolbar.setVisibility(8);
        } else if (state == State.COLLAPSED) {
            this.fragment.toolbar.setVisibility(0);
            AppCenterFragment.setToolbarAlpha(this.fragment, 255);
            AppCenterFragment.setCategoryTabAlpha(this.fragment, 0);
        } else {
            // The title fades out while collapsing; the toolbar fades in once the offset passes 40dp.
            float step = (this.fragment.hideView.getMeasuredHeight() - this.fragment.toolbar.getMeasuredHeight()) / 255.0f;
            // step spreads the collapsible height over 255 alpha levels; for example, hideView
            // 600px and toolbar 90px give step 2.0, so an offset of 100 is 50 steps.
            int offsetSteps = (int) (Math.abs(this.verticalOffset) / step);
            this.fragment.toolbar.setVisibility(8);
            // The tabs fade 1.5 alpha per step: 50 steps give 255 - 75 = 180, and the value is
            // clamped at 0 once past 170 steps.
            int titleAlpha = 255 - (int) (offsetSteps * 1.5d);
            AppCenterFragment.setCategoryTabAlpha(this.fragment, titleAlpha <= 0 ? 0 : titleAlpha);
            if (Math.abs(this.verticalOffset) > DensityUtils.dip2px(this.fragment.context, 40.0f)) {
                this.fragment.toolbar.setVisibility(0);
                // Past the 40dp threshold the toolbar alpha grows by 2 per pixel: at 3x density
                // the threshold is 120px, so an offset of 200 gives 160, capped at 255.
                int toolbarAlpha = (Math.abs(this.verticalOffset) - DensityUtils.dip2px(this.fragment.context, 40.0f)) * 2;
                AppCenterFragment.setToolbarAlpha(this.fragment, toolbarAlpha > 255 ? 255 : toolbarAlpha);
            }
        }
    }
}

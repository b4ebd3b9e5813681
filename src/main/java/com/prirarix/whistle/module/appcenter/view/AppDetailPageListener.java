/*
 * Syncs the detail header with the pager: selecting a page checks the radio button at the same
 * index in the header group, and swipe-back is enabled only while the first page is shown.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.prirarix.whistle.common.base.swipeback.SwipeBackActivity;

final class AppDetailPageListener implements ViewPager.OnPageChangeListener {
    final AppDetailActivity activity;

    AppDetailPageListener(AppDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        ((RadioButton) activity.headViewGroup.getChildAt(position)).setChecked(true);
        boolean z;
        SwipeBackActivity swipeBackActivity = activity;
        if (position == 0) {
            z = true;
        } else {
            z = false;
        }
        swipeBackActivity.swipeHelper.swipeLayout.swipeEnabled = z;
    }
}

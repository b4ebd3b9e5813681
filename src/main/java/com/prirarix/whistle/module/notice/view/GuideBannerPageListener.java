/*
 * Keeps the three indicator banners of the receipt guide pager in step with the selected page.
 * Exactly one banner gets the focus drawable and firstParams, and the other two get the default
 * drawable and secondParams. Each page change rewrites the background and layout params of all
 * three banners, so no earlier state carries over.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;

final class GuideBannerPageListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageSelected(int position) {
        // Position 0 focuses the first banner and position 1 the second; any other position, for
        // example 2, falls to the else branch and focuses the third.
        if (position == 0) {
            this.firstBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_focus);
            this.firstBanner.setLayoutParams(this.firstParams);
            this.secondBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            this.secondBanner.setLayoutParams(this.secondParams);
            this.thirdBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            // No separate params are kept for the third banner, so it shares secondParams whenever
            // it is not focused.
            this.thirdBanner.setLayoutParams(this.secondParams);
        } else if (position == 1) {
            this.firstBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            this.firstBanner.setLayoutParams(this.secondParams);
            this.secondBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_focus);
            this.secondBanner.setLayoutParams(this.firstParams);
            this.thirdBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            this.thirdBanner.setLayoutParams(this.secondParams);
        } else {
            this.firstBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            this.firstBanner.setLayoutParams(this.secondParams);
            this.secondBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            this.secondBanner.setLayoutParams(this.secondParams);
            this.thirdBanner.setBackgroundResource(R.drawable.send_notice_guide_banner_focus);
            this.thirdBanner.setLayoutParams(this.firstParams);
        }
    }

    /**
     * Scroll state and scroll offsets are ignored; the indicators change only when a page is
     * settled as selected.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * firstParams is the layout for the focused banner and secondParams the layout for unfocused
     * ones. The activity is kept as a field, but onPageSelected never reads it.
     */
    GuideBannerPageListener(NoticeMarkReceiptGuideActivity activity, View firstBanner, LinearLayout.LayoutParams firstParams, View secondBanner, LinearLayout.LayoutParams secondParams, View thirdBanner) {
        this.activity = activity;
        this.firstBanner = firstBanner;
        this.firstParams = firstParams;
        this.secondBanner = secondBanner;
        this.secondParams = secondParams;
        this.thirdBanner = thirdBanner;
    }

    final View firstBanner;
    final LinearLayout.LayoutParams firstParams;
    final View secondBanner;
    final LinearLayout.LayoutParams secondParams;
    final NoticeMarkReceiptGuideActivity activity;
    final View thirdBanner;
}

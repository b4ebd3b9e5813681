/*
 * Runs once, after a layout pass of the coin screen, to decide what the bottom all-details button
 * shows based on where it landed on screen.
 */
package com.prirarix.whistle.module.growth.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.UiUtils;

final class CoinLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CoinActivity activity;

    CoinLayoutListener(CoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregisters itself first, so later layout passes, including those caused by the changes
        // below, don't run this again.
        activity.allDetailButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int[] location = new int[2];
        // location[1] is the button's top edge in screen pixels; for example, a top of 2100 on a
        // screen 1920 pixels high takes the first branch.
        activity.allDetailButton.getLocationOnScreen(location);
        // 超出屏幕时显示提示文字，否则隐藏
        if (location[1] > UiUtils.getScreenSize(activity).y) {
            activity.allDetailButton.setLabel(R.string.no_more);
            activity.allDetailButton.setProgressVisibility(View.GONE);
        } else {
            activity.allDetailButton.setVisibility(View.GONE);
        }
    }
}

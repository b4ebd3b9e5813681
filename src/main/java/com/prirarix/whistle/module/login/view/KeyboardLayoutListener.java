/*
 * Watches global layout changes to detect the soft keyboard, and animates the logo only when its
 * visibility flips.
 */
package com.prirarix.whistle.module.login.view;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/** 键盘的弹出、隐藏逻辑监听 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoginActivity activity;

        KeyboardLayoutListener(LoginActivity activity) {
	    this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
            View layout = activity.contentLayout;
            Rect rect = new Rect();
            layout.getWindowVisibleDisplayFrame(rect);
            DisplayMetrics dm = layout.getResources().getDisplayMetrics();
            // This is the height of the content layout hidden below the visible frame. With
            // density 3 the threshold is 300 px, so an 800 px gap counts as the keyboard being
            // shown.
            int heightDiff = layout.getBottom() - rect.bottom;
            boolean keyboardShown = heightDiff > 100 * dm.density;
            // 状态修改时才进行动画
            if ((activity.keyboardVisible && !keyboardShown) || (!activity.keyboardVisible && keyboardShown)) {
                // The new state is stored before animating, so later layout passes that report the
                // same state do nothing.
                activity.keyboardVisible = keyboardShown;
                activity.animateLogo(keyboardShown);
            }
        }
}

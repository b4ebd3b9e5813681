/*
 * Sets the host's hide flags as the title bar's show animation starts and ends.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.animation.Animation;

/** 通知页标题栏滑回显示的动画监听：显示后列表上滑时可再次自动隐藏。 */
final class TitleBarAnimationListener implements Animation.AnimationListener {
    final NoticeTabFragment host;

    TitleBarAnimationListener(NoticeTabFragment host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Stays true only while the animation runs.
        host.autoHide = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // After the animation, autoHide goes back to false and allowAutoHide becomes true.
        host.autoHide = false;
        host.allowAutoHide = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Tracks the auto-hide animation on NoticeTabFragment. autoHide is true while the animation runs.
 * When it ends, both autoHide and allowAutoHide are cleared, so the fragment sees no hide in
 * progress and none permitted.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.animation.Animation;

final class AutoHideAnimationListener implements Animation.AnimationListener {
    final NoticeTabFragment host;

    AutoHideAnimationListener(NoticeTabFragment host) {
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        host.autoHide = false;
        host.allowAutoHide = false;
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        host.autoHide = true;
    }
}

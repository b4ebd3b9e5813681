/*
 * Shows or hides the NoticeTabFragment title bar by vertical drag distance, but only when the
 * owner's target fragment is a NoticeTabFragment. It records Y on ACTION_DOWN and measures later
 * events against it. It always returns false, so the list still handles the touch.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;

import com.prirarix.whistle.common.utils.UiUtils;
import com.prirarix.whistle.common.widget.SlideAnimation;

final class NoticeListTouchListener implements android.view.View.OnTouchListener {
    final NoticeListBaseFragment owner;
    final ListView listView;
    float downY;

    NoticeListTouchListener(NoticeListBaseFragment noticelistbasefragment, ListView listview) {
        this.owner = noticelistbasefragment;
        this.listView = listview;
        this.downY = 0.0F;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (owner.getTargetFragment() instanceof NoticeTabFragment) {
            NoticeTabFragment noticetabfragment = (NoticeTabFragment) owner.getTargetFragment();
            if (motionevent.getAction() == MotionEvent.ACTION_DOWN)
                downY = motionevent.getY();
            else if (!noticetabfragment.autoHide)
                if (!noticetabfragment.allowAutoHide) {
                    // Without allowAutoHide, a downward drag of more than 10 dp calls
                    // animateTitleBar.
                    if (motionevent.getY() - downY > UiUtils.dpToPx(10F, owner.activity))
                        noticetabfragment.animateTitleBar();
                } else {
                    // Lets the list's parent intercept touch events again.
                    listView.requestDisallowInterceptTouchEvent(false);
                    // Skipped when every item fits on screen, with first visible at 0 and last
                    // visible being the final item, because there is nothing to scroll.
                    if (listView.getFirstVisiblePosition() != 0 || listView.getLastVisiblePosition() != listView.getAdapter().getCount() - 1)
                        if (downY - motionevent.getY() > UiUtils.dpToPx(16F, owner.activity)) {
                            SlideAnimation slideanimation = new SlideAnimation(noticetabfragment.titleContainer, 0);
                            slideanimation.setDuration(150L);
                            slideanimation.setInterpolator(new DecelerateInterpolator());
                            slideanimation.setAnimationListener(new AutoHideAnimationListener(noticetabfragment));
                            noticetabfragment.titleContainer.startAnimation(slideanimation);
                        }
                }
        }
        return false;
    }
}

/*
 * Per-frame step for the time picker's slide animation, driven by ExpandClickListener. It turns
 * the animator's 0-to-1 value into a top margin and reapplies the params so the view is laid out
 * again.
 */
package com.prirarix.whistle.common.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

final class MarginCollapseListener implements ValueAnimator.AnimatorUpdateListener {

    final int startMargin;
    final int height;
    final LinearLayout.LayoutParams params;
    final View view;
    final PublishState state;

    MarginCollapseListener(PublishState state, int startMargin, int height,
           LinearLayout.LayoutParams
            params, View view) {
        super();
        this.state = state;
        this.startMargin = startMargin;
        this.height = height;
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (float)animation.getAnimatedValue();
        int top = 0;

        int newTop;
        // A hidden picker moves from its start margin to 0: with a start of -300 and a ratio of
        // 0.5, the top is -150.
        if (this.startMargin < 0) {
            // 过来的，显示黑色遮罩
            newTop = (int) (this.startMargin * (1.0F - ratio));
        } else {
            // A visible picker ignores its start margin and moves from 0 to minus the full height:
            // a height of 450 at 0.5 gives -225.
            newTop = (int) (-ratio * (float) this.height);
        }

        top = newTop;

        this.params.setMargins(0, top, 0, 0);
        this.view.setLayoutParams(this.params);
    }
}

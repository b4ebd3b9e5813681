/*
 * Per-frame step for ToggleAnimationListener's animation. It moves the publish layout's top margin
 * and, in one case, hands the space over to the time picker when the animation ends. The field
 * startMargin holds the distance to travel, and targetMargin holds the picker's top margin when
 * the toggle fired.
 */
package com.prirarix.whistle.common.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

final class MarginExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final PublishState state;
    // 位移量
    final int startMargin;
    // 时间控件原来的 topMargin
    final int targetMargin;
    final boolean expanding;
    final int fullHeight;
    final LinearLayout.LayoutParams params;
    final View view;
    final LinearLayout.LayoutParams secondParams;
    final View secondView;

    MarginExpandListener(PublishState state, int startMargin, int targetMargin, boolean expanding,
                         int fullHeight, LinearLayout.LayoutParams params, View view, LinearLayout.LayoutParams secondParams,
                         View secondView) {
        super();
        this.state = state;
        this.startMargin = startMargin;
        this.targetMargin = targetMargin;
        this.expanding = expanding;
        this.fullHeight = fullHeight;
        this.params = params;
        this.view = view;
        this.secondParams = secondParams;
        this.secondView = secondView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float ratio = (Float) animation.getAnimatedValue();
        int top = 0;
        int newTop;
        // When the picker was hidden, the layout slides from 0 up to minus the travel distance.
        if (this.targetMargin < 0) {
            newTop = (int) (-ratio * (float) this.startMargin);
        } else {
            if (expanding) {
                // When the travel distance is 0, the layout slides from 0 up to minus the full
                // height.
                newTop = -((int) ((float) fullHeight * ratio));
            } else {
                // Otherwise the layout returns from minus the distance to 0: with a distance of
                // 606 at a ratio of 0.5, the top is 303 - 606 = -303.
                newTop = ((int) (ratio * (float) startMargin)) - startMargin;
            }
        }
        top = newTop;

        this.params.setMargins(0, top, 0, 0);
        this.view.setLayoutParams(this.params);
        // Casting to int truncates, so this handover runs only on the frame where the ratio
        // reaches 1. At that point the picker drops to margin 0 and the layout is parked at minus
        // the full height.
        if (this.targetMargin < 0 &&
                // 进入另一个
                (int) ratio == 1) {
            this.secondParams.setMargins(0, 0, 0, 0);
            this.secondView.setLayoutParams(this.secondParams);
            this.params.setMargins(0, -fullHeight, 0, 0);
            this.view.setLayoutParams(this.params);
        }
    }
}

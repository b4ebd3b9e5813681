/*
 * Animates a view's top margin on each ValueAnimator frame, reading the animated value as a
 * fraction and writing the new margin back with setLayoutParams.
 */
package com.prirarix.whistle.module.notice.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

final class MarginAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NoticePublishActivity activity;
    final int fromValue;
    final int toValue;
    final LinearLayout.LayoutParams layoutParams;
    final View targetView;

    MarginAnimatorUpdateListener(NoticePublishActivity activity, int fromValue, int toValue,
                                 LinearLayout.LayoutParams layoutParams, View parentView) {
        this.activity = activity;
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.layoutParams = layoutParams;
        this.targetView = parentView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast to Float needs a float-valued animator; an int animator would throw
        // ClassCastException here.
        float fraction = (Float) animation.getAnimatedValue();
        int currValue = (int) (fromValue * (1 - fraction));
        int leftValue = (int) (-fraction * toValue);
        // When fromValue is zero or more, the margin follows -fraction * toValue, so toValue 300
        // at fraction 0.5 gives -150. When fromValue is negative, the margin moves from fromValue
        // toward 0, so -300 at 0.5 gives -150.
        currValue = fromValue >= 0 ? leftValue : currValue;
        layoutParams.setMargins(0, currValue, 0, 0);
        targetView.setLayoutParams(layoutParams);
    }
}

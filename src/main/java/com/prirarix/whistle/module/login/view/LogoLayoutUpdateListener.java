/*
 * Drives the logo's margins and size from a float animator's progress. When isShowing is true they
 * shrink from the large values, otherwise they grow from the small ones. Each frame writes the
 * layout params and requests a new layout.
 */
package com.prirarix.whistle.module.login.view;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

/** logo的宽、高、边距缩放动画 */
final class LogoLayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LoginActivity activity;

        final boolean isShowing;
	LogoLayoutUpdateListener(LoginActivity activity, boolean isShowing) {
            this.activity = activity;
            this.isShowing = isShowing;
        }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
            // The cast requires a float-valued animator; any other value type throws
            // ClassCastException.
            float progress = (Float) animation.getAnimatedValue();
            RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) activity.welcomeText
                    .getLayoutParams();
            logoParams.topMargin = (int) (isShowing ? activity.topMarginLarge - activity.topMarginDelta * progress : activity.topMarginSmall + activity.topMarginDelta * progress);
            logoParams.bottomMargin = (int) (isShowing ? activity.bottomMarginLarge - activity.bottomMarginDelta * progress : activity.bottomMarginSmall
                    + activity.bottomMarginDelta * progress);
            // Example: with widthLarge 300, widthDelta 100 and progress 0.5 while showing, the
            // width is 250; the int cast drops fractions.
            logoParams.width = (int) (isShowing ? activity.widthLarge - activity.widthDelta * progress : activity.widthSmall + activity.widthDelta * progress);
            logoParams.height = (int) (isShowing ? activity.heightLarge - activity.logoHeightDelta * progress : activity.heightSmall
                    + activity.logoHeightDelta
                    * progress);
            // Changed params take effect only after a new layout pass.
            activity.welcomeText.requestLayout();
        }
}

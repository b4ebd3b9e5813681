/*
 * View animation that shifts a view vertically by setting its top margin on each frame, for views
 * whose params are RelativeLayout or LinearLayout params. Direction 0 moves the margin from 0 to
 * minus the measured height; any other value moves it from minus the height back to 0.
 */
package com.prirarix.whistle.common.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class SlideAnimation extends Animation {
    private int direction = 0;
    private float measuredHeight;
    private View view;

    public SlideAnimation(View view2, int direction2) {
        this.view = view2;
        this.direction = direction2;
        // The height is read once, at construction, so the view must already be measured. An
        // unmeasured view reads 0, and the margin then stays at 0.
        this.measuredHeight = (float) view2.getMeasuredHeight();
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        if (this.view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
            if (this.direction == 0) {
                // Example: height 200 and time 0.25 give a topMargin of -50 here and -150 in the
                // other branch.
                params.topMargin = (int) (-(this.measuredHeight * interpolatedTime));
            } else {
                params.topMargin = (int) (-(this.measuredHeight * (1.0f - interpolatedTime)));
            }
            this.view.setLayoutParams(params);
        } else if (this.view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) this.view.getLayoutParams();
            if (this.direction == 0) {
                params2.topMargin = (int) (-(this.measuredHeight * interpolatedTime));
            } else {
                params2.topMargin = (int) (-(this.measuredHeight * (1.0f - interpolatedTime)));
            }
            this.view.setLayoutParams(params2);
        }
    }
}

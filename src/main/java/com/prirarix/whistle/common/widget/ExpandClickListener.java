/*
 * Animates the time picker open or closed on click. The picker's current top margin picks the
 * direction: a negative margin means it is hidden, so it slides in and the mask panel is shown;
 * otherwise it slides up by 150dp and the panel is hidden. MarginCollapseListener applies each
 * frame of a 300 ms decelerating 0-to-1 animation to the picker's shared layout params.
 */
package com.prirarix.whistle.common.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.timeselector.TimePickerView;

/**
 * 选择时间控件切换
 */
public final class ExpandClickListener implements View.OnClickListener {
    final PublishState         state;
    // 时间控件
    final TimePickerView       pickerView;
    // 遮罩
    final View                 panel;

    public ExpandClickListener(PublishState state, TimePickerView pickerView,
            View panel) {
        this.state = state;
        this.pickerView = pickerView;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        PublishState state = this.state;
        View pickerView = this.pickerView;
        View panel = this.panel;
        // The picker must sit in a LinearLayout, otherwise this cast throws; the same params
        // object is mutated on every animation frame.
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pickerView
                .getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());

        final int fullHeight = DensityUtils.dip2px(state.activity, 150.0F);

        final int startMargin = params.topMargin;
        // Direction comes only from the margin at click time, so a click during a running
        // animation starts a second animation from the margin it has reached so far.
        final boolean expand = startMargin < 0;
        panel.setVisibility(!expand ? View.GONE : View.VISIBLE);
        if (expand) {

            ((TimePickerView) pickerView).refreshTime();
        }

        animator.addUpdateListener(new MarginCollapseListener(state,
                startMargin, fullHeight, params, pickerView));
        animator.start();
    }
}

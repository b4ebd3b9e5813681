/*
 * Handles the time toggle. It slides the publish input layout by up to 202dp and coordinates with
 * the time picker and mask, then records the toggle state in PublishState and refreshes the
 * activity's advance-selection display. The slide direction comes from the current margins of the
 * layout and picker, not from the checked value. MarginExpandListener applies the 300 ms
 * decelerating animation to both views' shared params.
 */
package com.prirarix.whistle.common.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.prirarix.whistle.common.utils.DensityUtils;
import com.prirarix.whistle.common.widget.timeselector.TimePickerView;
import com.zcw.togglebutton.ToggleButton;

/**
 * 时间显示
 */
public final class ToggleAnimationListener implements ToggleButton.a {
    final PublishState    state;
    // 发布信息的输入界面
    final LinearLayout    layout;
    // 遮罩
    final View            panel;
    // 时间选择控件
    final TimePickerView  pickerView;

    public ToggleAnimationListener(PublishState state, LinearLayout layout,
            View panel, TimePickerView pickerView) {
        this.state = state;
        this.layout = layout;
        this.panel = panel;
        this.pickerView = pickerView;
    }

    @Override
    public final void a(boolean checked) {
        PublishState state = this.state;
        View view = this.layout;
        View panel = this.panel;
        View pickerView = this.pickerView;
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        final LinearLayout.LayoutParams pickerParams = (LinearLayout.LayoutParams) pickerView
                .getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());

        final int fullHeight = DensityUtils.dip2px(state.activity, 202.0F);
        final int startMargin = params.topMargin;
        int margin = pickerParams.topMargin;
        int offset;
        // A picker with a negative margin gives a shorter slide: a full height of 606 and a picker
        // margin of -450 give 156.
        if (margin < 0) {
            offset = fullHeight + margin;
        } else if (startMargin < 0) {
            offset = fullHeight;
        } else {
            offset = 0;
        }

        final int targetMargin = offset;
        final boolean expanding = targetMargin == 0;
        // The panel is only changed while the picker has a non-negative margin, where it becomes
        // visible when the layout returns and is hidden when it moves up.
        if (margin >= 0) {
            panel.setVisibility(!expanding ? View.VISIBLE : View.GONE);
        }

        // 动画更新监听
        animator.addUpdateListener(new MarginExpandListener(state, targetMargin, margin, expanding,
                fullHeight, params, view, pickerParams, pickerView));
        animator.start();
        // The state is written after the animation starts, so setAdvanceSelected always sees the
        // new checked value with the current required flag.
        this.state.checked = checked;
        if (checked) {
            // 显示时间控件
            this.pickerView.refreshTime();
            // Turning the toggle on refreshes the picker and commits its time, which lets the
            // picker's time selection handler update the send time. Turning it off clears
            // sendTimeText instead.
            this.pickerView.commitTime();
            this.state.activity
                    .setAdvanceSelected(state.checked, state.required);
        } else {
            this.state.activity.sendTimeText = "";
            this.state.activity
                    .setAdvanceSelected(state.checked, state.required);
        }
    }
}

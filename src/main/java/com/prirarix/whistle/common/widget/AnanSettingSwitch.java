/*
 * Places a PortedSwitch at the right edge, vertically centered, inside a frame whose own click
 * listener covers taps anywhere on the row. Checked-state changes and slide progress go through
 * helper listeners that are given this wrapper. updateSwitchValue maps slide progress to the
 * switch's opacity.
 */
package com.prirarix.whistle.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

/**
 * 设置项里的开关：点击整行切换，状态变化回调{@link #onCheckedChangeListener}
 */
public class AnanSettingSwitch extends FrameLayout {
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    final PortedSwitch switchView;

    public AnanSettingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        switchView = new PortedSwitch(context);
        switchView.setOnCheckedChangeListener(new SettingSwitchCheckListener(this));
        switchView.slideListener = new SettingSwitchAnimListener(this);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        setOnClickListener(new SettingSwitchClickListener(this));
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    /** 滑块位置（0关到1开）：开关随之由淡变实 */
    void updateSwitchValue(double value) {
        // Opacity runs from 0.6 at value 0 to 1.0 at value 1. For example, 0.5 gives 0.8.
        switchView.setAlpha((float) (0.6 + 0.4 * value));
    }
}

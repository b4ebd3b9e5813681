/*
 * Wheel adapter for every integer from minValue to maxValue inclusive, where index 0 is minValue.
 */
package com.prirarix.whistle.common.widget.spinnerwheel.adapters;

import android.content.Context;

import com.prirarix.whistle.common.widget.timeselector.WheelAdapter;

/**
 * minValue..maxValue的数字，按format显示
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /** 改变上限（如每月的天数） */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public String getItem(int index) {
        // Example: min 1, max 31 and format %02d give 31 items, and index 4 shows 05. Out-of-range
        // indexes give null.
        return index >= 0 && index < getItemsCount() ? String.format(format, minValue + index) : null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        // The width is taken from the formatted maxValue.
        return String.format(format, maxValue).length();
    }
}

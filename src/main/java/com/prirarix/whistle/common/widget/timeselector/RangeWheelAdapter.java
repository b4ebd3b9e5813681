/*
 * Wheel adapter over the consecutive integers from a minimum to a maximum, both inclusive. Each
 * index maps to the minimum plus that index, and the maximum length gives the width of the widest
 * text.
 */
package com.prirarix.whistle.common.widget.timeselector;

/**
 * 
 * 数值范围滚轮适配器，默认范围为0到9
 */
public final class RangeWheelAdapter implements WheelAdapter {
    /**
     * The default max value
     */
    private static final int DEFAULT_MAX_VALUE = 9;

    /**
     * The default min value
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;

    // format
    private String format;

    /**
     * Default constructor
     */
    public RangeWheelAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * 
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public RangeWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = null;
    }

    @Override
    public String getItem(int index) {
        // An out-of-range index returns null; for 0..23, index 5 gives "5" and index 24 gives
        // null.
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The count is inclusive, so 0..23 gives 24; a maximum below the minimum gives a count of
        // zero or less, and getItem then returns null for every index.
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        // A negative minimum needs room for the minus sign: -10..5 gives 2 digits plus 1, so 3.
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}

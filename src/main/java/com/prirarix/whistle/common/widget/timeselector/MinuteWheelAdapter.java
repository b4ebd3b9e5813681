package com.prirarix.whistle.common.widget.timeselector;

/**
 * 
 * 分钟滚轮的数值适配器，最大值为59
 */
public final class MinuteWheelAdapter implements WheelAdapter {
    /**
     * The default max value
     */
    private static final int DEFAULT_MAX_VALUE = 59;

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
    public MinuteWheelAdapter() {
        this(DEFAULT_MIN_VALUE);
    }

    /**
     * Constructor
     * 
     * @param minValue the wheel min value
     */
    public MinuteWheelAdapter(int minValue) {
        this(minValue, DEFAULT_MAX_VALUE);
    }

    /**
     * Constructor
     * 
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    private MinuteWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = null;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int getMaximumLength() {
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }

        return maxLen;
    }
}

/*
 * The data WheelView reads: the text at an index, the number of items, and the character length of
 * the longest item.
 */
package com.prirarix.whistle.common.widget.timeselector;

/**
 * {@link WheelView}的数据
 */
public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();

    /** 最长一项的字符数 */
    int getMaximumLength();
}

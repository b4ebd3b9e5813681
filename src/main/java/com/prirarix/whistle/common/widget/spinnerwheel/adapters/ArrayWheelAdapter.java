/*
 * Wheel adapter backed by an array. Items are shown through String.valueOf, and the array can be
 * replaced later with setItems.
 */
package com.prirarix.whistle.common.widget.spinnerwheel.adapters;

import android.content.Context;

import com.prirarix.whistle.common.widget.timeselector.WheelAdapter;

/**
 * 数组数据的滚轮Adapter
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public void setItems(T[] items) {
        this.items = items;
    }

    public CharSequence getItemText(int index) {
        // Indexes outside the array return null instead of throwing, and getItem passes that null
        // on.
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    /** item的位置，没有则为0 */
    public int getItemIndex(T item) {
        for (int i = 0; i < items.length; i++) {
            // Matching uses equals and returns the first equal item's index.
            if (items[i].equals(item)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public String getItem(int index) {
        CharSequence text = getItemText(index);
        return text == null ? null : text.toString();
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        // The longest text across all items: 1, 10 and 100 give 3, and an empty array gives 0.
        for (T item : items) {
            max = Math.max(max, String.valueOf(item).length());
        }
        return max;
    }
}

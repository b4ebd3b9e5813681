/*
 * Presents a list as wheel data. A Date item is shown as month and day in the Chinese pattern, and
 * any other item goes through String.valueOf; the longest shown label gives the maximum length.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 列表数据的滚轮Adapter，日期显示为"MM月dd日"
 */
public final class ListWheelAdapter<T> implements WheelAdapter {
    private final List<T> items;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public String getItem(int index) {
        // An index outside the list returns null instead of throwing.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        T item = items.get(index);
        return item instanceof Date ? dateFormat.format((Date) item) : String.valueOf(item);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < items.size(); i++) {
            // Measures the shown text, so a Date counts by its formatted length. A null item
            // counts as the four characters of "null", and an empty list gives 0.
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }
}

/*
 * Minute wheel callback: the label's first two characters become the minute of selectedCalendar.
 * It refreshes no wheel, since in the shown code no other wheel's range depends on the minute.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

/**
 * 分钟滚轮：选中值（两位数字开头）写入selectedCalendar
 */
public final class MinuteListener implements PickerView.OnSelectListener {
    final TimeSelector selector;

    public MinuteListener(TimeSelector selector) {
        this.selector = selector;
    }

    @Override
    public final void onSelect(String text) {
        selector.selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(text.substring(0, 2)));
    }
}

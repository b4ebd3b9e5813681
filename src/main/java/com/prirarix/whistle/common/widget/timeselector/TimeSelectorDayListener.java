package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

public final class TimeSelectorDayListener implements PickerView.OnSelectListener {
    final TimeSelector selector;

    public TimeSelectorDayListener(TimeSelector timeselector) {
        selector = timeselector;
    }

    @Override
    public final void onSelect(String text) {
        System.out.println("-----vvvvvvvv---text " + text + "----index"
                + selector.dayTextList.indexOf(text) + "--dateList: "
                + selector.dateList.get(selector.dayTextList.indexOf(text)) + "----"
                + Integer.parseInt(selector.dateList.get(selector.dayTextList.indexOf(text))
                        .substring(0, 4)));

        int datetime = Integer.valueOf(selector.dateList
                .get(selector.dayTextList.indexOf(text)).substring(0, 10)
                .replaceAll("-", ""));
        int start = Integer.valueOf(selector.startTime.substring(0, 10).replaceAll("-",
                ""));
        int end = Integer.valueOf(selector.endTime.substring(0, 10).replaceAll("-",
                ""));
        if (datetime < start) {
            String maxMonth = TimeSelector.toDayText(selector.startTime);
            selector.dayPicker.setSelected(selector.dayPickerItems.indexOf(maxMonth));
            text = maxMonth;
        } else if (datetime > end) {
            String minMonth = TimeSelector.toDayText(selector.endTime);
            selector.dayPicker.setSelected(selector.dayPickerItems.indexOf(minMonth));
            text = minMonth;
        }

        selector.selectedCalendar.set(Calendar.YEAR,
                Integer.parseInt(selector.dateList.get(selector.dayTextList.indexOf(text))
                        .substring(0, 4)));
        selector.selectedCalendar.set(Calendar.MONTH, Integer.parseInt(text.substring(0, 2)) - 1);
        selector.selectedCalendar.set(Calendar.DAY_OF_MONTH,
                Integer.parseInt(text.substring(3, 5)));

        System.out.println("-----------------------setOnSelectListener-month_pv-调 dayChange:  "
                        + text + "-month: " + (selector.selectedCalendar.get(Calendar.MONTH)+1) + "-day: "
                        + (selector.selectedCalendar.get(Calendar.DAY_OF_MONTH)) + "--year: " +(selector.selectedCalendar.get(Calendar.YEAR)));
        TimeSelector.access$4300(selector, text);
    }
}

/*
 * Handles a date pick on the TimeSelector's date wheel. It maps the label to its stored date value
 * and clamps that date to the range from todayText to maxDateText. It then writes the year, month
 * and day into the selected calendar and calls onDateSelected with the final label.
 */
package com.prirarix.whistle.common.widget.timeselector;

import java.util.Calendar;

public final class TimeSelectorDayListener implements PickerView.OnSelectListener {
    final TimeSelector selector;

    public TimeSelectorDayListener(TimeSelector timeselector) {
        selector = timeselector;
    }

    @Override
    public final void onSelect(String text) {
        // Debug output that repeats the lookups below; an unknown label gives index -1, and get
        // throws here first.
        System.out.println("-----vvvvvvvv---text " + text + "----index"
                + selector.dateLabels.indexOf(text) + "--dateList: "
                + selector.dateValues.get(selector.dateLabels.indexOf(text)) + "----"
                + Integer.parseInt(selector.dateValues.get(selector.dateLabels.indexOf(text))
                        .substring(0, 4)));

        // Stripping the dashes from yyyy-MM-dd gives an eight-digit yyyyMMdd integer, so integer
        // order matches date order.
        int datetime = Integer.valueOf(selector.dateValues
                .get(selector.dateLabels.indexOf(text)).substring(0, 10)
                .replaceAll("-", ""));
        int start = Integer.valueOf(selector.todayText.substring(0, 10).replaceAll("-",
                ""));
        int end = Integer.valueOf(selector.maxDateText.substring(0, 10).replaceAll("-",
                ""));
        // An out-of-range pick is snapped back: the wheel moves to the bound's label, and that
        // label replaces text for every step below.
        if (datetime < start) {
            String maxMonth = TimeSelector.formatDateLabel(selector.todayText);
            selector.dateWheel.setCurrentItem(selector.dateItems.indexOf(maxMonth));
            text = maxMonth;
        } else if (datetime > end) {
            String minMonth = TimeSelector.formatDateLabel(selector.maxDateText);
            selector.dateWheel.setCurrentItem(selector.dateItems.indexOf(minMonth));
            text = minMonth;
        }

        // The year comes from the stored date value, while month and day are read from the label
        // at characters 0–1 and 3–4; months are zero-based, so label month 03 is stored as 2.
        selector.selectedCalendar.set(Calendar.YEAR,
                Integer.parseInt(selector.dateValues.get(selector.dateLabels.indexOf(text))
                        .substring(0, 4)));
        selector.selectedCalendar.set(Calendar.MONTH, Integer.parseInt(text.substring(0, 2)) - 1);
        selector.selectedCalendar.set(Calendar.DAY_OF_MONTH,
                Integer.parseInt(text.substring(3, 5)));

        System.out.println("-----------------------setOnSelectListener-month_pv-调 dayChange:  "
                        + text + "-month: " + (selector.selectedCalendar.get(Calendar.MONTH)+1) + "-day: "
                        + (selector.selectedCalendar.get(Calendar.DAY_OF_MONTH)) + "--year: " +(selector.selectedCalendar.get(Calendar.YEAR)));
        // Called last, once the calendar is fully updated, with the label as possibly clamped
        // above.
        selector.onDateSelected(text);
    }
}

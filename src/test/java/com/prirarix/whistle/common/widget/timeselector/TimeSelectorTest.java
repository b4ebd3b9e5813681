/*
 * Checks that TimeSelector limits its hour and minute lists to the allowed range only on the first
 * and last allowed day. It also checks that the selected time is clamped into that range and that
 * the confirm callback reports it. The test sets the start, end and selected calendars directly,
 * then calls onDateSelected with a day label, as the date list would.
 */
package com.prirarix.whistle.common.widget.timeselector;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeSelectorTest {
    private String selected;

    @Test
    public void hoursAndMinutesAreLimitedOnTheFirstAndLastDayOnly() {
        TimeSelector selector = new TimeSelector(RuntimeEnvironment.getApplication(), new TimeSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                selected = time;
            }
        });
        // The allowed range runs from January 10 at 14:30 to January 20 at 9:15.
        selector.startCalendar.set(2026, Calendar.JANUARY, 10, 14, 30);
        selector.endCalendar.set(2026, Calendar.JANUARY, 20, 9, 15);

        selector.selectedCalendar.set(2026, Calendar.JANUARY, 10, 8, 0);
        // On the first day an 08:00 selection is before the start, so the lists begin at 14 and 30
        // and the selection moves to 14:30.
        selector.onDateSelected("01月10日");
        assertEquals("14时", selector.hourItems.get(0));
        assertEquals("30分", selector.minuteItems.get(0));
        assertEquals(14, selector.selectedCalendar.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, selector.selectedCalendar.get(Calendar.MINUTE));
        // Picking hour 15 on the first day lifts the minute limit, so minutes start at 00 again.
        new HourListener(selector).onSelect("15时");
        assertEquals("00分", selector.minuteItems.get(0));

        selector.selectedCalendar.set(2026, Calendar.JANUARY, 20, 20, 50);
        selector.onDateSelected("01月20日");
        // On the last day the hours run 0 to 9, ten entries, and the minutes stop at 15. The 20:50
        // selection is pulled back so its minute becomes 15.
        assertEquals(10, selector.hourItems.size());
        assertEquals("15分", selector.minuteItems.get(selector.minuteItems.size() - 1));
        assertEquals(15, selector.selectedCalendar.get(Calendar.MINUTE));

        selector.selectedCalendar.set(2026, Calendar.JANUARY, 15, 6, 5);
        selector.onDateSelected("01月15日");
        // A day in between offers all 24 hours and 60 minutes and keeps the 06:05 selection.
        assertEquals(24, selector.hourItems.size());
        assertEquals(60, selector.minuteItems.size());
        // Confirm reports the selection as yyyy-MM-dd HH:mm; null is passed as the clicked view.
        new ConfirmClickListener(selector).onClick(null);
        assertEquals("2026-01-15 06:05", selected);
    }
}

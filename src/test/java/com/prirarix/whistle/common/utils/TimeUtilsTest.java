/*
 * Checks how TimeUtils sorts timestamps into day groups and builds month bars and short times for
 * notice lists. Dates come from Calendar, either relative to the current time or at fixed moments
 * in 2016.
 */
package com.prirarix.whistle.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    /**
     * Goes back the given number of calendar days and sets the hour, keeping the current minutes
     * and seconds. Hours 0 and 23 sit near the two ends of a day.
     */
    private static long daysAgo(int days, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTimeInMillis();
    }

    @Test
    public void noticesAreGroupedByCalendarDay() {
        // Groups follow calendar days, not 24-hour spans. Yesterday at 23:xx is YESTERDAY, six
        // days back is still WEEK, and seven days back is EARLIER.
        assertEquals(TimeUtils.TimeSortedType.TODAY, TimeUtils.getSortedType(daysAgo(0, 0)));
        assertEquals(TimeUtils.TimeSortedType.YESTERDAY, TimeUtils.getSortedType(daysAgo(1, 23)));
        assertEquals(TimeUtils.TimeSortedType.WEEK, TimeUtils.getSortedType(daysAgo(6, 12)));
        assertEquals(TimeUtils.TimeSortedType.EARLIER, TimeUtils.getSortedType(daysAgo(7, 12)));
        // Each group carries a string resource id for its label.
        assertEquals("昨天", RuntimeEnvironment.getApplication()
                .getString(TimeUtils.TimeSortedType.YESTERDAY.getTextResId()));
        assertTrue(TimeUtils.isToday(daysAgo(0, 0)));
        assertFalse(TimeUtils.isToday(daysAgo(1, 23)));
    }

    @Test
    public void timeBarOnlyWhereTheMonthChanges() {
        Calendar may = Calendar.getInstance();
        may.set(2016, Calendar.MAY, 20, 10, 0);
        Calendar earlyMay = Calendar.getInstance();
        earlyMay.set(2016, Calendar.MAY, 2, 10, 0);
        Calendar april = Calendar.getInstance();
        april.set(2016, Calendar.APRIL, 30, 10, 0);
        // A previous time of 0 yields a bar for the first item, written as the year and a
        // two-digit month.
        assertEquals("2016年05月", TimeUtils.getTimeBarText(0, may.getTimeInMillis()));
        // Two items in the same month give null, meaning no bar: May 20 followed by May 2 stays in
        // May.
        assertNull(TimeUtils.getTimeBarText(may.getTimeInMillis(), earlyMay.getTimeInMillis()));
        // Going from May 2 to April 30 crosses a month, so the bar shows April, the month of the
        // second argument.
        assertEquals("2016年04月", TimeUtils.getTimeBarText(earlyMay.getTimeInMillis(), april.getTimeInMillis()));
        // formatTime gives month-day and 24-hour time without the year.
        assertEquals("05-02 10:00", TimeUtils.formatTime(earlyMay.getTimeInMillis()));
    }
}

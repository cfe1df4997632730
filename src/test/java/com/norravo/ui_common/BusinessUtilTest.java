/*
 * Checks BusinessUtil's recurrence arithmetic in both directions. getPeriodEndTime turns a start
 * and a meeting count into the time of the last meeting, and getPeroidTimes turns a start and an
 * end date back into a count, including months that lack the start's day.
 */
package com.norravo.ui_common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.norravo.crminterface.model.PERIOD_TYPE;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The repeat of a scheduled meeting: the end date a count gives, and the count an end date gives back. */
@RunWith(RobolectricTestRunner.class)
public class BusinessUtilTest {
    /**
     * Local time with a 1-based month; clear() first zeroes seconds and milliseconds, so expected
     * and computed values compare exactly.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void lastMeetingFallsOnAMeetingDay() {
        // A count of 2 means the start plus one more meeting. A monthly end comes out at midnight
        // of that day, while the workday case keeps the start's 10:00.
        BusinessUtil util = BusinessUtil.INSTANCE;
        // Friday and the next workday.
        assertEquals(at(2025, 3, 10, 10), util.getPeriodEndTime(at(2025, 3, 7, 10), PERIOD_TYPE.PT_EVERY_WORKDAY, 2));
        // December and the next month.
        assertEquals(at(2026, 1, 15, 0), util.getPeriodEndTime(at(2025, 12, 15, 10), PERIOD_TYPE.PT_EVERY_MONTH, 2));
        // The 31st skips the months that have none.
        assertEquals(at(2025, 3, 31, 0), util.getPeriodEndTime(at(2025, 1, 31, 10), PERIOD_TYPE.PT_EVERY_MONTH, 2));
    }

    @Test
    public void countOfASeriesMatchesItsEndDate() {
        Context ctx = RuntimeEnvironment.getApplication();
        BusinessUtil util = BusinessUtil.INSTANCE;
        long monday = at(2025, 3, 3, 10);
        // An end of 9 March 00:00 holds only the 3 March meeting, but at 10 March 00:00 the
        // meeting later that day already counts, so the end date is taken as a whole day.
        assertEquals(1, util.getPeroidTimes(ctx, monday, at(2025, 3, 9, 0), PERIOD_TYPE.PT_EVERY_WEEK));
        assertEquals(2, util.getPeroidTimes(ctx, monday, at(2025, 3, 10, 0), PERIOD_TYPE.PT_EVERY_WEEK));
        assertEquals(2, util.getPeroidTimes(ctx, at(2025, 1, 31, 10), at(2025, 3, 31, 0), PERIOD_TYPE.PT_EVERY_MONTH));
        assertEquals(3, util.getPeroidTimes(ctx, at(2025, 1, 15, 10), at(2025, 3, 15, 0), PERIOD_TYPE.PT_EVERY_MONTH));
    }
}

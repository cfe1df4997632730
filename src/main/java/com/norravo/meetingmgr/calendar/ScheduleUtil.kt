/*
 * Builds RRULE parts from epoch milliseconds. The UNTIL value is formatted in UTC, with a new
 * SimpleDateFormat on each call. The weekday and month day use the device's default time zone
 * instead, so a time near midnight can fall on another day than its UTC UNTIL string shows.
 */
package com.norravo.meetingmgr.calendar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Pieces of recurrence rules (RFC 5545 RRULE) worked out from times in ms.
 */
object ScheduleUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since SUNDAY is 1 and SATURDAY is 7.
     */
    private val WEEK_DAYS = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")

    /**
     * The UNTIL value for a series ending at the given time: UTC, as 20240131T235959Z.
     */
    fun getFinalRRuleMode(time: Long): String {
        val format = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(time)
    }

    /**
     * The BYDAY value of the weekday the time falls on, e.g. MO.
     */
    fun getWeekForDate(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // For example, a Monday gives DAY_OF_WEEK 2, so index 1, which is "MO".
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]
    }

    /**
     * The BYMONTHDAY value: the day of the month the time falls on.
     */
    fun getDayOfMonth(time: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        // Ranges from 1 to 31 in the default time zone.
        return calendar.get(Calendar.DAY_OF_MONTH)
    }
}

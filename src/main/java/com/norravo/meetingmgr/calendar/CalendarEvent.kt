package com.norravo.meetingmgr.calendar

/**
 * One event of the system calendar.
 * @param start start time in ms
 * @param end end time in ms
 * @param advanceTime minutes before the start at which the reminder goes off
 * @param rRule recurrence rule in the RFC 5545 RRULE form, null for a single event
 */
class CalendarEvent(
    var title: String,
    var description: String,
    var eventLocation: String,
    var start: Long,
    var end: Long,
    var advanceTime: Int,
    var rRule: String?
) {
    /** The event's row id in the calendar provider, once it is stored there. */
    var id: Long = 0
}

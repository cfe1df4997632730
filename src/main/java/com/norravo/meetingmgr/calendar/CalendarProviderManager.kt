/*
 * Stores meetings as system calendar events. addCalendarEvent checks permissions and finds or
 * creates the app's local calendar through obtainCalendarAccountID. It then inserts the event and,
 * after it, an alert reminder tied to the new event id. queryAccountEvent reads an event back by
 * that id, and deleteCalendarEvent removes it. Every provider call is wrapped, so exceptions are
 * logged and turned into -1 or null instead of being thrown.
 */
package com.norravo.meetingmgr.calendar

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import com.norravo.cloudmeeting.R
import com.norravo.tool.CRLog
import java.util.TimeZone

/**
 * Writes the app's meetings into the system calendar through CalendarContract, in a local calendar
 * account of the app's own. Results below 0 are errors: -1 failed, -2 no calendar permission.
 */
object CalendarProviderManager {
    private const val TAG = "CalendarProviderManager"

    private fun hasPermission(context: Context, permission: String): Boolean {
        // Gives a runtime permission check; the public methods turn a denial into -2 or null.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun accountName(context: Context): String {
        // The product name serves as calendar name, account name and owner. A change to this
        // string makes obtainCalendarAccountID create a new calendar, and events stored under the
        // old one are no longer found by queryAccountEvent.
        return context.getString(R.string.PRODUCTNAME_NETMT)
    }

    /**
     * The id of the app's calendar, created on first use; -1 when it can't be had.
     */
    private fun obtainCalendarAccountID(context: Context): Long {
        val name = accountName(context)
        try {
            context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI,
                arrayOf(CalendarContract.Calendars._ID),
                "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
                arrayOf(name, CalendarContract.ACCOUNT_TYPE_LOCAL),
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    // An existing calendar wins, so the insert below runs only when none with this
                    // name and local type exists.
                    return cursor.getLong(0)
                }
            }

            // Owner access level and the visible and sync flags let the app's events show up and
            // be edited in the calendar.
            val values = ContentValues().apply {
                put(CalendarContract.Calendars.NAME, name)
                put(CalendarContract.Calendars.ACCOUNT_NAME, name)
                put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name)
                put(CalendarContract.Calendars.VISIBLE, 1)
                put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
                put(
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.CAL_ACCESS_OWNER
                )
                put(CalendarContract.Calendars.SYNC_EVENTS, 1)
                put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
                put(CalendarContract.Calendars.OWNER_ACCOUNT, name)
                put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
            }
            // A calendar of a local account can only be created by its sync adapter.
            val uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, name)
                .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_TYPE,
                    CalendarContract.ACCOUNT_TYPE_LOCAL
                )
                .build()
            // insert returns null when the provider rejects the row. parseId reads the numeric id
            // at the end of the returned URI.
            val result = context.contentResolver.insert(uri, values) ?: return -1
            return ContentUris.parseId(result)
        } catch (e: Exception) {
            CRLog.w("$TAG obtainCalendarAccountID ex:${e.message}")
            return -1
        }
    }

    /**
     * Adds the event with a reminder advanceTime minutes before it starts. Returns the new event's
     * id, or -1 / -2.
     */
    fun addCalendarEvent(context: Context, calendarEvent: CalendarEvent): Long {
        // Both permissions are required because obtainCalendarAccountID queries first and may then
        // insert.
        if (!hasPermission(context, Manifest.permission.WRITE_CALENDAR)
            || !hasPermission(context, Manifest.permission.READ_CALENDAR)
        ) {
            return -2
        }
        val calID = obtainCalendarAccountID(context)
        // A -1 from the calendar lookup means it was neither found nor created.
        if (calID < 0) return -1

        try {
            val values = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calID)
                put(CalendarContract.Events.TITLE, calendarEvent.title)
                put(CalendarContract.Events.DESCRIPTION, calendarEvent.description)
                put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.eventLocation)
                // DTSTART and DTEND are epoch milliseconds, as CalendarEvent holds them.
                put(CalendarContract.Events.DTSTART, calendarEvent.start)
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                put(CalendarContract.Events.HAS_ALARM, 1)
                val rule = calendarEvent.rRule
                if (rule.isNullOrEmpty()) {
                    put(CalendarContract.Events.DTEND, calendarEvent.end)
                } else {
                    // A repeating event takes its length as a duration, and a series without an
                    // end carries no UNTIL part.
                    val seconds = (calendarEvent.end - calendarEvent.start) / 1000
                    // For example, a 10:00 to 11:00 meeting gives (3600000 ms) / 1000 = 3600, so
                    // DURATION is P3600S.
                    put(CalendarContract.Events.DURATION, "P${seconds}S")
                    // FREQ=WEEKLY;UNTIL=;BYDAY=MO becomes FREQ=WEEKLY;BYDAY=MO, while a filled
                    // UNTIL value is kept.
                    put(CalendarContract.Events.RRULE, rule.replace("UNTIL=;", ""))
                }
            }
            val eventUri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
                ?: return -1
            val eventID = ContentUris.parseId(eventUri)
            // The id is written back so the caller can keep it for a later query or delete.
            calendarEvent.id = eventID

            val reminder = ContentValues().apply {
                put(CalendarContract.Reminders.EVENT_ID, eventID)
                put(CalendarContract.Reminders.MINUTES, calendarEvent.advanceTime)
                put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            }
            // The event id is returned whatever this reminder insert yields.
            context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
            return eventID
        } catch (e: Exception) {
            CRLog.w("$TAG addCalendarEvent ex:${e.message}")
            return -1
        }
    }

    /**
     * Deletes an event: 1 deleted, 0 not found, -1 failed, -2 no permission.
     */
    fun deleteCalendarEvent(context: Context, id: Long): Int {
        // A delete by single-id URI returns the number of removed rows, so 1 or 0.
        if (!hasPermission(context, Manifest.permission.WRITE_CALENDAR)) {
            return -2
        }
        return try {
            val uri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id)
            context.contentResolver.delete(uri, null, null)
        } catch (e: Exception) {
            CRLog.w("$TAG deleteCalendarEvent ex:${e.message}")
            -1
        }
    }

    /**
     * The app's events stored under the given id (the value addCalendarEvent returned); null
     * without permission or when the calendar can't be read.
     */
    fun queryAccountEvent(context: Context, id: Long): List<CalendarEvent>? {
        if (!hasPermission(context, Manifest.permission.READ_CALENDAR)) {
            return null
        }
        // If the calendar doesn't exist yet, this tries to create it, and its -1 makes the method
        // return null.
        val calID = obtainCalendarAccountID(context)
        if (calID < 0) return null
        return try {
            val list = ArrayList<CalendarEvent>()
            // Filtering on both calendar and id gives at most one row. The list is empty when the
            // event is gone or sits in another calendar.
            context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(
                    CalendarContract.Events._ID,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION,
                    CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.RRULE
                ),
                "${CalendarContract.Events.CALENDAR_ID} = ? AND ${CalendarContract.Events._ID} = ?",
                arrayOf(calID.toString(), id.toString()),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // Columns are read by their position in the projection above. advanceTime
                    // isn't read back and stays 0, and rRule may be null.
                    val event = CalendarEvent(
                        cursor.getString(1) ?: "",
                        cursor.getString(2) ?: "",
                        cursor.getString(3) ?: "",
                        cursor.getLong(4),
                        cursor.getLong(5),
                        0,
                        cursor.getString(6)
                    )
                    event.id = cursor.getLong(0)
                    list.add(event)
                }
            } ?: return null
            // An empty list means the query ran but found nothing; null means it couldn't run.
            list
        } catch (e: Exception) {
            CRLog.w("$TAG queryAccountEvent ex:${e.message}")
            null
        }
    }
}

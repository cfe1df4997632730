/*
 * Covers scheduling, editing and cancelling meetings through CRMeetingMgr, and the appointment
 * screen itself through Program. The clock is pinned before each test and times are built as now
 * plus seconds. modify() copies what AppointmentActivity sends, and fetch() reloads a meeting to
 * see what the manager kept. The manager's answers are compared as one ordered list of tagged
 * strings.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.norravo.cloudmeeting.R;
import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;
import com.norravo.crminterface.model.PERIOD_TYPE;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Scheduling, changing and cancelling a meeting (AppointmentActivity, MeetDetailActivity,
 * MeetChangeDialog), as those screens call the manager.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {
    private MgrEvents mgr;
    private Program program;
    /**
     * Seconds, as the tests add 3600 for an hour and 86400 for a day.
     */
    private long now;

    @Before
    public void setUp() {
        // A day's worth of clock before now, for a meeting that would start in the past.
        android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.parse("2026-03-02T09:00:00Z").toEpochMilli());
        // Read after the clock is pinned so every schedule offset is measured from the same
        // instant.
        now = MgrEvents.now();
        mgr = MgrEvents.start();
    }

    @After
    public void tearDown() {
        mgr.stop();
        if (program != null) {
            program.stop();
        }
    }

    /** AppointmentActivity's edit: the request and the maps of what it changes. */
    private void modify(NetMeetCreateInfo info, int meetingID) {
        info.meetingID = meetingID;
        HashMap<String, String> meet = new HashMap<>();
        meet.put("subject", info.meetSubject);
        meet.put("password", info.meetPswd);
        // Marks the meeting as scheduled rather than instant.
        meet.put("isOrder", "1");
        HashMap<String, String> order = new HashMap<>();
        order.put("scheduleTime", Long.toString(info.scheduleTime));
        order.put("scheduleEndTime", Long.toString(info.scheduleEndTime));
        // The edit always sends no repetition, so a weekly series becomes a single meeting after
        // modify().
        order.put("periodType", Integer.toString(PERIOD_TYPE.PT_NONE.value()));
        CRMeetingMgr.modifyMeeting(info, meet, order, new HashMap<>(), new HashMap<>(), "AppointmentActivity");
        MgrEvents.idle();
    }

    private MeetInfo fetch(int id) {
        // Cleared first so that a failed lookup leaves null instead of the previous meeting.
        mgr.meeting = null;
        CRMeetingMgr.getMeetingInfo(id, "MeetQRActivity");
        MgrEvents.idle();
        return mgr.meeting;
    }

    @Test
    public void scheduledMeetingIsChangedThenCancelledByItsOwner() {
        mgr.login("alice", "alice123");
        NetMeetCreateInfo req = MgrEvents.scheduled("Planning", now + 3600, now + 7200, "4321");
        req.orderCfg.periodType = PERIOD_TYPE.PT_EVERY_WEEK;
        // The weekly series ends 30 days of seconds after now.
        req.orderCfg.periodEndTime = now + 30 * 86400;
        MeetInfo made = mgr.create(req);
        assertEquals("Alice", made.owner);
        assertEquals(PERIOD_TYPE.PT_EVERY_WEEK, fetch(made.ID).orderCfg.periodType);

        // Moves the start from now + 3600 to now + 5400 and sends an empty password; the reload
        // shows the new subject and start, no password and no repetition.
        modify(MgrEvents.scheduled("Planning (moved)", now + 5400, now + 9000, ""), made.ID);
        MeetInfo changed = fetch(made.ID);
        assertEquals("Planning (moved)", changed.subject);
        assertEquals(now + 5400, changed.startTime);
        assertEquals("", changed.pswd);
        assertEquals(PERIOD_TYPE.PT_NONE, changed.orderCfg.periodType);

        // After the owner cancels, the reload fails with meeting-not-exist, which ends the event
        // list.
        CRMeetingMgr.destroyMeeting(made.ID, "");
        MgrEvents.idle();
        fetch(made.ID);
        assertEquals("[loginSuccess, createMeetingSuccess, getMeetingInfo, modifyMeetingSuccess, getMeetingInfo, "
                + "destroyMeetingRslt:MGR_SUCCESS, getMeetingInfoEx:MGR_MEET_NOTEXIST]", mgr.events.toString());
    }

    /** From the screens: Clear empties the subject, and a series that never ends says so where it is shown. */
    @Test
    public void neverEndingSeriesIsScheduledFromTheScreen() {
        program = Program.startAgreed().login("alice", "alice123");
        program.tap(R.id.btnAppointment);
        // The subject comes pre-filled, since the clear button is showing; once cleared, saving is
        // refused with a toast.
        assertTrue(program.view(R.id.ivClear).isShown());
        program.tap(R.id.ivClear);
        assertEquals("", program.text(R.id.etSubject));
        program.tap(R.id.tvRight);
        assertEquals("Please enter a meeting subject", Program.toast());

        program.type(R.id.etSubject, "Weekly sync");
        // Turning on repetition and choosing the repeat option as the end makes the series never
        // end, and the detail screen repeats that text.
        program.tapIn(R.id.btnPeriod, R.id.iv_switch);
        program.tap(R.id.btnEndTime);
        program.tap(R.id.tvRepeat);
        assertEquals("Never ends", ((TextView) program.view(R.id.btnEndTime).findViewById(R.id.tvDefaultType)).getText().toString());
        program.tap(R.id.tvRight);
        assertEquals(MeetDetailActivity.class, program.current().getClass());
        assertEquals("Never ends", program.text(R.id.tvTimes));
    }

    @Test
    public void repeatTurnedOffAfterARefusedSaveIsNotScheduled() {
        program = Program.startAgreed().login("alice", "alice123");
        program.tap(R.id.btnAppointment);
        program.type(R.id.etSubject, "Review");
        // With repetition and the member limit both on, saving leaves the appointment screen open.
        program.tapIn(R.id.btnPeriod, R.id.iv_switch);
        program.tapIn(R.id.btnMemLimit, R.id.iv_switch);
        program.tap(R.id.tvRight);
        assertEquals(AppointmentActivity.class, program.current().getClass());

        // Turning both off again lets the save through, and the detail screen hides the repetition
        // group.
        program.tapIn(R.id.btnPeriod, R.id.iv_switch);
        program.tapIn(R.id.btnMemLimit, R.id.iv_switch);
        program.tap(R.id.tvRight);
        assertEquals(MeetDetailActivity.class, program.current().getClass());
        assertEquals(View.GONE, program.view(R.id.groupPeriod).getVisibility());
    }

    @Test
    public void onlyTheOwnerChangesOrCancels() {
        mgr.login("alice", "alice123");
        MeetInfo made = mgr.create(MgrEvents.scheduled("Planning", now + 3600, now + 7200, ""));
        // A second account logs in, so both the edit and the cancel come from someone who is not
        // the owner and are refused with the same permission error.
        mgr.login("carol", "carol123");
        mgr.events.clear();

        modify(MgrEvents.scheduled("Mine now", now + 3600, now + 7200, ""), made.ID);
        CRMeetingMgr.destroyMeeting(made.ID, "");
        MgrEvents.idle();

        assertEquals("[modifyMeetingFailed:MGR_NO_PERMISSION_V2, destroyMeetingRslt:MGR_NO_PERMISSION_V2]",
                mgr.events.toString());
        // The refused edit left the subject as created.
        assertEquals("Planning", fetch(made.ID).subject);
    }

    @Test
    public void badSchedulesAreRefused() {
        mgr.login("alice", "alice123");
        // In order: a start in the past, an end before the start, a three-digit password, a
        // subject of only a space, then an account not allowed to create; each gets its own error.
        mgr.create(MgrEvents.scheduled("Yesterday", now - 86400, now - 82800, ""));
        mgr.create(MgrEvents.scheduled("Backwards", now + 7200, now + 3600, ""));
        mgr.create(MgrEvents.scheduled("Short password", now + 3600, now + 7200, "123"));
        mgr.create(MgrEvents.scheduled(" ", now + 3600, now + 7200, ""));
        mgr.login("bob", "bob123");
        mgr.create(MgrEvents.scheduled("Not allowed", now + 3600, now + 7200, ""));

        assertEquals("[loginSuccess, createMeetingFailed:MGR_ORDER_STARTTIME_LESS_CUR, "
                + "createMeetingFailed:MGR_ORDER_ENDTIME_LESS_START, createMeetingFailed:MGR_MEET_PSWD_LENGTH, "
                + "createMeetingFailed:MGR_THEME_EMPTY_ERR, loginSuccess, createMeetingFailed:MGR_CMEET_NO_PERMISSION]",
                mgr.events.toString());
    }
}

/*
 * Covers calling into a meeting, where the callee is the same account as the caller, so one client
 * receives both the caller's and the callee's side. setUp logs in, creates an instant meeting and
 * clears events, so each test's list begins with its own call. Accepting and declining go through
 * CRMeetingMgr as NavigationActivity would, or through the invite dialog in the UI test.
 */
package com.norravo.meetingmgr;

import static org.junit.Assert.assertEquals;

import com.norravo.crminterface.CRMeetingMgr;
import com.norravo.crminterface.model.MeetInfo;
import com.norravo.crminterface.model.NetMeetCreateInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Calls into a meeting. The caller is another client of the same user here (a call to
 * oneself), so both sides' answers reach this client: NavigationActivity answers the incoming
 * call with acceptCall or declineCall.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {
    private MgrEvents mgr;
    private MeetInfo meeting;
    private Program program;

    @Before
    public void setUp() {
        mgr = MgrEvents.start().login("alice", "alice123");
        NetMeetCreateInfo info = new NetMeetCreateInfo();
        info.meetSubject = "Alice's instant meeting";
        meeting = mgr.create(info);
        mgr.events.clear();
    }

    @After
    public void tearDown() {
        if (program != null) {
            program.stop();
        }
        mgr.stop();
    }

    private void call(String callee) {
        // The meeting and the "join me" text travel with the call; the callee's side reports the
        // call's id and meeting in MgrEvents.
        CRMeetingMgr.call(callee, "", meeting, null, "", "join me", "call");
        MgrEvents.idle();
    }

    @Test
    public void incomingCallIsAcceptedIntoItsMeeting() {
        call("alice");
        // The incoming call carries the meeting the call was made for.
        assertEquals(meeting.ID, mgr.callMeeting.ID);
        CRMeetingMgr.acceptCall(mgr.callID, mgr.callMeeting, "join me", "NavigationActivity");
        MgrEvents.idle();

        assertEquals("[callRsp:alice, notifyCallByMeetingInfo:alice, acceptCallRsp:alice, notifyAcceptCall]",
                mgr.events.toString());
    }

    @Test
    public void declinedCallTellsTheCallerAndUnreachableUsersAreNotRung() {
        call("alice");
        CRMeetingMgr.declineCall(mgr.callID, "join me", "NavigationActivity");
        MgrEvents.idle();
        // An offline account and an unknown account are refused at once with callEx, so neither
        // gets an incoming-call notice.
        call("bob");
        call("nobody");

        assertEquals("[callRsp:alice, notifyCallByMeetingInfo:alice, declineCallRsp:alice, "
                + "notifyDeclineCall:CALL_ERR_REFUSE, callEx:CALL_ERR_OFFLINE, callEx:CALL_ERR_USER_NOT_FOUND]",
                mgr.events.toString());
    }

    @Test
    public void declineOnTheInviteDialogTurnsTheCallDownAndStaysHome() {
        program = Program.startAgreed().login("alice", "alice123");
        mgr.events.clear();
        call("alice");
        // Lets the invite dialog appear before its cancel button is tapped.
        program.host.settle();
        program.tap(com.norravo.cloudmeeting.R.id.tv_cancel);

        // Declining keeps the home screen in front and gives the caller a refusal.
        assertEquals(NavigationActivity.class, program.current().getClass());
        assertEquals("[callRsp:alice, notifyCallByMeetingInfo:alice, declineCallRsp:alice, "
                + "notifyDeclineCall:CALL_ERR_REFUSE]", mgr.events.toString());
    }
}

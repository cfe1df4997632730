package com.norravo.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norravo.crminterface.CRMeetingCoreType;
import com.norravo.crminterface.CRMeetingInvite;
import com.norravo.crminterface.CRMeetingMember;
import com.norravo.crminterface.CRMeetingParameter;
import com.norravo.crminterface.model.Contact;
import com.norravo.crminterface.model.InvitedMember;

import java.util.HashMap;

import nativestub.Meetings;
import nativestub.Room;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the meeting shares (BusinessUtil.getMeetInfo) and the invited contacts (MemberActivity). */
@RunWith(RobolectricTestRunner.class)
public class MeetingInviteTest {
    @After
    public void tearDown() {
        MeetingEvents.stop();
    }

    @Test
    public void meetingInfoToShareAndInvitedContactsComingIn() {
        com.norravo.crminterface.model.NetMeetCreateInfo req = new com.norravo.crminterface.model.NetMeetCreateInfo();
        req.meetSubject = "Launch";
        req.meetPswd = "4321";
        Meetings.Meeting m = Meetings.create(req, "alice", "Alice");
        Room room = Room.of(m.info.ID);
        Room.Member alice = room.join("alice", "Alice");
        MeetingEvents core = MeetingEvents.start();
        core.enter(MeetingEvents.crmt(m, "bob", "Bob"));

        assertEquals(m.info.ID, CRMeetingParameter.GetMeetingID());
        assertEquals("Launch", CRMeetingMember.getMeetInfo("subject"));
        assertEquals("4321", CRMeetingMember.getMeetInfo("confpwd"));
        assertEquals("http://meet.example.com/m/" + m.info.ID, CRMeetingMember.getMeetInfo("url"));
        assertEquals("Alice", CRMeetingMember.getNicknameById(CRMeetingMember.getMemberIDByActor('\u0002')));

        Contact dave = new Contact();
        dave.id = 7;
        dave.nickname = "dave";
        room.invite(alice, dave);
        CRMeetingInvite.getInviteContacts();
        MeetingEvents.idle();
        assertTrue(core.saw("getInviteContacts:true"));
        HashMap<String, InvitedMember> invited = CRMeetingInvite.getAllInviteContacts();
        assertEquals(CRMeetingCoreType.INVITE_PREPARE, invited.get("7").state);

        room.join("dave", "Dave");
        MeetingEvents.idle();
        assertTrue(core.saw("inviteContactStateChanged:7:" + CRMeetingCoreType.INVITE_CONF_JOINED));
        assertEquals(CRMeetingCoreType.INVITE_CONF_JOINED, CRMeetingInvite.getAllInviteContacts().get("7").state);
    }
}

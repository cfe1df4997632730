/*
 * Part of the native stand-in (see README, "Stand-ins"): the meeting's invitations
 * (CRMeetingInvite): the contacts invited to the meeting and whether they have come in.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingCoreType;
import com.norravo.crminterface.CRMeetingInvite;
import com.norravo.crminterface.model.Contact;
import com.norravo.crminterface.model.InvitedMember;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingInvite.class)
public class ShadowCRMeetingInvite {
    /** An invited contact and its state: in the meeting, or invited and not come yet. */
    static InvitedMember invited(Contact c, boolean in) {
        InvitedMember im = new InvitedMember();
        im.member = c;
        im.state = in ? CRMeetingCoreType.INVITE_CONF_JOINED : CRMeetingCoreType.INVITE_PREPARE;
        im.stateDesc = "";
        im.ex = new HashMap<>();
        return im;
    }

    /** Fetches the invitations; getInviteContacts(true) says they can be read. */
    @Implementation
    protected static void getInviteContacts() {
        if (Session.room != null && Session.callback != null) {
            Session.callback.getInviteContacts(true);
        }
    }

    @Implementation
    protected static HashMap<String, InvitedMember> getAllInviteContacts() {
        HashMap<String, InvitedMember> all = new HashMap<>();
        Room room = Session.room;
        if (room == null) {
            return all;
        }
        for (Contact c : room.main.meeting.invitees) {
            boolean in = false;
            for (Room.Member m : room.members.values()) {
                in |= String.valueOf(c.id).equals(m.pcid) || m.pcid.equals(c.nickname);
            }
            all.put(String.valueOf(c.id), invited(c, in));
        }
        return all;
    }
}

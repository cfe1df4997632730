/*
 * Part of the native stand-in (see README, "Stand-ins"): reading members' attributes
 * (CRMeetingUsrAttrCach), as the room keeps them (set through CRMeetingAttrCach).
 */
package nativestub;

import com.norravo.crminterface.CRMeetingUsrAttrCach;
import com.norravo.crminterface.model.MeetingAttr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingUsrAttrCach.class)
public class ShadowCRMeetingUsrAttrCach {
    @Implementation
    protected static MeetingAttr getAttr(short sTermID, String sKey) {
        Room.Member m = Session.room == null ? null : Session.room.member(sTermID);
        String v = m == null ? null : m.attrs.get(sKey);
        return v == null ? null : ShadowCRMeetingAttrCach.attr(v);
    }
}

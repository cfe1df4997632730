/*
 * Part of the native stand-in (see README, "Stand-ins"): the roll call (CRMeetingRollCall): a host
 * or assistant calls the roll, members answer, the caller ends it (see Room.startRollCall).
 */
package nativestub;

import com.norravo.crminterface.CRMeetingRollCall;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingRollCall.class)
public class ShadowCRMeetingRollCall {
    @Implementation
    protected static void startRollCall() {
        if (Session.room == null || Session.callback == null) {
            return;
        }
        MEETCORE_ERR_DEF err = Session.room.startRollCall(Session.me);
        if (err != MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            Session.callback.startRollCallFail(err);
        }
    }

    @Implementation
    protected static void stopRollCall() {
        if (Session.room != null) Session.room.stopRollCall(Session.me);
    }

    @Implementation
    protected static void confirmRollCall() {
        if (Session.room != null) Session.room.confirmRollCall(Session.me);
    }

    /** Who is calling the roll (0: nobody). */
    @Implementation
    protected static short getRollCaller() {
        return Session.room == null ? 0 : Session.room.rollCaller;
    }
}

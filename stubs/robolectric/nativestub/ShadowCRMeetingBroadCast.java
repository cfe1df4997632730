/*
 * Part of the native stand-in (see README, "Stand-ins"): the meeting's live broadcast state
 * (CRMeetingBroadCast): a host or assistant starts and stops it; everyone hears the state.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingBroadCast;
import com.norravo.crminterface.model.LIVE_LAYOUT_TYPE;
import com.norravo.crminterface.model.LIVE_STATE;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.VIDEO_SIZE_TYPE;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingBroadCast.class)
public class ShadowCRMeetingBroadCast {
    @Implementation
    protected static LIVE_STATE getBroadcastState() {
        return Session.room == null ? LIVE_STATE.LS_NULL : Session.room.live;
    }

    @Implementation
    protected static void startSvrBroadcast(VIDEO_SIZE_TYPE emBroad, LIVE_LAYOUT_TYPE emLayoutType, boolean bIsSubStreamVideo) {
        setLive(LIVE_STATE.LS_RUNNING);
    }

    @Implementation
    protected static void stopBroadCast() {
        setLive(LIVE_STATE.LS_NULL);
    }

    private static void setLive(LIVE_STATE state) {
        Room r = Session.room;
        if (r == null || Session.callback == null) {
            return;
        }
        if (!Session.me.canManage()) {
            Session.callback.modifyBroadCastEx(0, MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR);
            return;
        }
        if (r.live == state) {
            return;
        }
        r.live = state;
        short op = Session.me.termId;
        r.broadcast("notifyStatusChanged:" + state, c -> c.notifyStatusChanged(op, state));
    }
}

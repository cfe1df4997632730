/*
 * Part of the native stand-in (see README, "Stand-ins"): the meeting chat (CRMeetingIm). A message
 * goes to the room (see Room.sendMsg); the server numbers it and it reaches the sender and its
 * receivers as receiveMsg, and the sender gets sendMsgSucc (or sendMsgFail) for its task.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.CRMeetingIm;
import com.norravo.crminterface.model.InIMMsgInfo;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingIm.class)
public class ShadowCRMeetingIm {
    @Implementation
    protected static String sendMsg(InIMMsgInfo msgInfo, String eventId) {
        String taskID = UUID.randomUUID().toString();
        CRMeetingCallback cb = Session.callback;
        if (Session.room == null || cb == null || msgInfo == null) {
            if (cb != null) {
                cb.sendMsgFail(taskID, msgInfo, MEETCORE_ERR_DEF.MEETCORE_CONNECTIONLOST, eventId);
            }
            return taskID;
        }
        MEETCORE_ERR_DEF err = Session.room.sendMsg(Session.me, msgInfo);
        if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            cb.sendMsgSucc(taskID, msgInfo, eventId);
        } else {
            cb.sendMsgFail(taskID, msgInfo, err, eventId);
        }
        return taskID;
    }
}

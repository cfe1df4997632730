/*
 * Part of the native stand-in (see README, "Stand-ins"): attributes kept by the meeting server
 * (CRMeetingAttrCach): the meeting's own (anyone in it may set them) and each member's (the member
 * itself, a host or an assistant may set them). Changes reach everyone in the room.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingAttrCach;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.model.MEETCORE_ERR_DEF;
import com.norravo.crminterface.model.MeetingAttr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRMeetingAttrCach.class)
public class ShadowCRMeetingAttrCach {
    static MeetingAttr attr(String value) {
        MeetingAttr a = new MeetingAttr();
        a.value = value;
        return a;
    }

    @Implementation
    protected static MeetingAttr getAttr(String sKey) {
        Room r = Session.room;
        String v = r == null ? null : r.meetingAttrs.get(sKey);
        return v == null ? null : attr(v);
    }

    @Implementation
    protected static String getAttrValue(String sKey, String sDefaultVal) {
        Room r = Session.room;
        String v = r == null ? null : r.meetingAttrs.get(sKey);
        return v == null ? sDefaultVal : v;
    }

    @Implementation
    protected static void addOrUpdateMeetingAttrs(HashMap<String, String> attrs, String cookie) {
        Room r = Session.room;
        CRMeetingCallback cb = Session.callback;
        if (r == null || cb == null) {
            return;
        }
        if (attrs == null || attrs.isEmpty()) {
            cb.addOrUpdateMeetingAttrsRslt(MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR, cookie);
            return;
        }
        HashMap<String, MeetingAttr> adds = new HashMap<>();
        HashMap<String, MeetingAttr> updates = new HashMap<>();
        for (String key : attrs.keySet()) {
            (r.meetingAttrs.containsKey(key) ? updates : adds).put(key, attr(attrs.get(key)));
            r.meetingAttrs.put(key, attrs.get(key));
        }
        cb.addOrUpdateMeetingAttrsRslt(MEETCORE_ERR_DEF.MEETCORE_NOERR, cookie);
        r.broadcast("notifyMeetingAttrsChanged:" + attrs.keySet(),
                c -> c.notifyMeetingAttrsChanged(adds, updates, new ArrayList<>()));
    }

    @Implementation
    protected static void delMeetingAttrs(String sKey, String cookie) {
        delMeetingAttrs(Collections.singletonList(sKey), cookie);
    }

    @Implementation
    protected static void delMeetingAttrs(List<String> keys, String cookie) {
        Room r = Session.room;
        CRMeetingCallback cb = Session.callback;
        if (r == null || cb == null) {
            return;
        }
        ArrayList<String> dels = new ArrayList<>();
        for (String key : keys) {
            if (r.meetingAttrs.remove(key) != null) {
                dels.add(key);
            }
        }
        cb.delMeetingAttrsRslt(MEETCORE_ERR_DEF.MEETCORE_NOERR, cookie);
        if (!dels.isEmpty()) {
            r.broadcast("notifyMeetingAttrsChanged:" + dels,
                    c -> c.notifyMeetingAttrsChanged(new HashMap<>(), new HashMap<>(), dels));
        }
    }

    @Implementation
    protected static void addOrUpdateUserAttrs(short sTermID, HashMap<String, String> attrs, String cookie) {
        Room r = Session.room;
        CRMeetingCallback cb = Session.callback;
        if (r == null || cb == null) {
            return;
        }
        Room.Member t = r.member(sTermID);
        MEETCORE_ERR_DEF err = t == null || attrs == null || attrs.isEmpty() ? MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR
                : t != Session.me && !Session.me.canManage() ? MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR
                : MEETCORE_ERR_DEF.MEETCORE_NOERR;
        if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            t.attrs.putAll(attrs);
        }
        cb.addOrUpdateUserAttrsRslt(err, cookie);
        if (err == MEETCORE_ERR_DEF.MEETCORE_NOERR) {
            userAttrsChanged(r, sTermID);
        }
    }

    @Implementation
    protected static void delUserAttr(short sTermID, String sKey, String cookie) {
        Room r = Session.room;
        CRMeetingCallback cb = Session.callback;
        if (r == null || cb == null) {
            return;
        }
        Room.Member t = r.member(sTermID);
        MEETCORE_ERR_DEF err = t == null ? MEETCORE_ERR_DEF.MEETCORE_MEETPARAM_ERR
                : t != Session.me && !Session.me.canManage() ? MEETCORE_ERR_DEF.MEETCORE_NOTPERMITERROR
                : MEETCORE_ERR_DEF.MEETCORE_NOERR;
        boolean removed = err == MEETCORE_ERR_DEF.MEETCORE_NOERR && t.attrs.remove(sKey) != null;
        cb.delUserAttrsRslt(err, cookie);
        if (removed) {
            userAttrsChanged(r, sTermID);
        }
    }

    private static void userAttrsChanged(Room r, short termId) {
        ArrayList<Short> changed = new ArrayList<>();
        changed.add(termId);
        r.broadcast("notifyUserAttrsChanged:" + termId, c -> c.notifyUserAttrsChanged(changed));
    }

    /** The company's common configuration, as the server holds it (features.txt). */
    @Implementation
    protected static String getCommonCfg(String sKey) {
        return Features.common(sKey);
    }
}

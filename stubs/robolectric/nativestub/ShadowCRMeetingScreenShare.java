/*
 * Part of the native stand-in (see README, "Stand-ins"): the native screen share (CRMeetingScreenShare):
 * whether a screen is shared, the marks drawn on it, who may mark. Capturing and decoding screens
 * are devices: no picture comes from them.
 */
package nativestub;

import com.norravo.crminterface.CRMeetingScreenShare;
import com.norravo.crminterface.model.RawFrame;
import com.norravo.crminterface.model.ScreenMarkData;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeetingScreenShare.class)
public class ShadowCRMeetingScreenShare {
    private static boolean customizeCatchScreen = false;
    private static CRMeetingScreenShare.ScreenRenderCallBack renderCallBack = null;

    @Implementation
    protected static boolean IsStarted() {
        ShareRoom s = ShareRoom.current();
        return s != null && s.sharer != null && s.kind == ShareRoom.Kind.SCREEN;
    }

    @Implementation
    protected static boolean isCustomizeCatchScreen() {
        return customizeCatchScreen;
    }

    @Implementation
    protected static void setScreenRenderCallBack(CRMeetingScreenShare.ScreenRenderCallBack cb) {
        renderCallBack = cb;
    }

    /** No picture: screen decoding is a device. */
    @Implementation
    protected static boolean getScreenShareImg(RawFrame frame) {
        return false;
    }

    @Implementation
    protected static boolean getDecodeImg(RawFrame img) {
        return false;
    }

    /** Marking is switched on by startMarked, which this program never calls. */
    @Implementation
    protected static boolean IsMarkedState() {
        return false;
    }

    /** A mark on the shared screen: kept, and shown to the other members; refused without the right to mark. */
    @Implementation
    protected static void sendMarkData(ScreenMarkData aData) {
        ShareRoom s = ShareRoom.current();
        Room.Member me = Session.me;
        if (s == null || me == null || aData == null || !IsStarted()) {
            return;
        }
        if (s.sharer != me && !s.otherMayMark && !me.isHost() && !me.isAssistant()) {
            return;
        }
        aData.termid = me.termId;
        s.marks.add(aData);
        for (Room.Member o : new ArrayList<>(s.room.members.values())) {
            if (o != me) {
                Room.deliver(o, "notifyMarkData:" + me.termId, cb -> cb.notifyMarkData(aData));
            }
        }
    }

    /** All marks of the shared screen come back through sendAllMarkData. */
    @Implementation
    protected static void syncGetAllMarkData() {
        ShareRoom s = ShareRoom.current();
        Room.Member me = Session.me;
        if (s == null || me == null) {
            return;
        }
        List<ScreenMarkData> all = new ArrayList<>(s.marks);
        Room.deliver(me, "sendAllMarkData:" + all.size(), cb -> cb.sendAllMarkData(all));
    }

    @Implementation
    protected static boolean IsEnableOtherMark() {
        ShareRoom s = ShareRoom.current();
        return s != null && s.otherMayMark;
    }

    /** The sharer (or a host) lets the others mark, or stops them. */
    @Implementation
    protected static void enableOtherMark(boolean bEnable) {
        ShareRoom s = ShareRoom.current();
        Room.Member me = Session.me;
        if (s == null || me == null || s.sharer == null) {
            return;
        }
        if (s.sharer != me && !me.isHost() && !me.isAssistant()) {
            return;
        }
        s.otherMayMark = bEnable;
        short id = me.termId;
        s.room.broadcast("notifyEnableOtherMarked:" + id + ":" + bEnable, cb -> cb.notifyEnableOtherMarked(id, bEnable));
    }

    @Resetter
    public static void reset() {
        customizeCatchScreen = false;
        renderCallBack = null;
    }
}

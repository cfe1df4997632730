/*
 * Part of the native stand-in (see README, "Stand-ins"): the native share manager (ShareStateMgr):
 * starting a screen share, a new or an existing whiteboard, a local or a disk document, stopping,
 * and what a member sees of it. The rules and the reports are ShareRoom's.
 */
package nativestub;

import com.norravo.crminterface.ShareStateMgr;
import com.norravo.crminterface.model.FIXED_TABTYPE_DEF;
import com.norravo.crminterface.model.ShareState;
import com.norravo.crminterface.model.TabID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(ShareStateMgr.class)
public class ShadowShareStateMgr {
    @Implementation
    protected static void startShareScreen() {
        ShareRoom.startShareScreen();
    }

    @Implementation
    protected static void startShareWB(TabID baseTabID) {
        ShareRoom.startShareWB(baseTabID);
    }

    @Implementation
    protected static void startShareNewWB() {
        ShareRoom.startShareNewWB();
    }

    @Implementation
    protected static void stopShare() {
        ShareRoom.stopShare();
    }

    @Implementation
    protected static void startShareLocFile(String filePath) {
        ShareRoom.startShareLocFile(filePath);
    }

    @Implementation
    protected static void startShareNetFile(int diskType, String filePath) {
        ShareRoom.startShareNetFile(diskType, filePath);
    }

    /** The main tab everyone is shown (the video wall outside a meeting). */
    @Implementation
    protected static TabID getCurMainTab() {
        ShareRoom s = ShareRoom.current();
        return copy(s == null ? ShareRoom.fixedTab(FIXED_TABTYPE_DEF.FIXED_VIDEOS) : s.mainTab);
    }

    @Implementation
    protected static ShareState getLocShareState() {
        ShareRoom s = ShareRoom.current();
        return s == null ? ShareState.SS_NULL : s.stateFor(Session.me);
    }

    static TabID copy(TabID id) {
        TabID c = new TabID();
        c.termID = id.termID;
        c.localID = id.localID;
        return c;
    }

    @Resetter
    public static void reset() {
        ShareRoom.reset();
        Boards.reset();
        NetDisks.reset();
        Assist.reset();
        CameraEffects.reset();
    }
}

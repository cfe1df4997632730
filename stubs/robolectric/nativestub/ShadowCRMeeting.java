/*
 * Part of the native stand-in (see README, "Stand-ins"): the native start and stop of the meeting
 * core (CRMeeting). init hands over the program's meeting callback (MeetingCallback), through which
 * every meeting event of the stand-in reaches the program, and the share manager's helper; the
 * program's audio helper (CRAudioHelper) gets the application context, as the voice engine's.
 */
package nativestub;

import com.norravo.crminterface.CRMeeting;
import com.norravo.crminterface.CRMeetingCallback;
import com.norravo.crminterface.ShareStateMgr;
import com.norravo.crminterface.model.SdkInitDat;

import org.zenvavio.clearvoice.CRAudioHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(CRMeeting.class)
public class ShadowCRMeeting {
    /** What init was given: the share manager's helper (for the share stand-in) and the init data. */
    static ShareStateMgr.ShareMgrHelper shareMgrHelper;
    static SdkInitDat initDat;

    @Implementation
    protected static void init(CRMeetingCallback callback, ShareStateMgr.ShareMgrHelper sharemgr, SdkInitDat dat) {
        Session.callback = callback;
        shareMgrHelper = sharemgr;
        initDat = dat;
        CRAudioHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** The core stops: a session still in a room leaves it, the audio stops, no more events are delivered. */
    @Implementation
    protected static void unInitJni() {
        if (Session.room != null) {
            Session.logout();
        }
        CRAudioHelper.getInstance().stopAudioMgr();
        Session.callback = null;
        shareMgrHelper = null;
    }

    /** Forgets the core's, the rooms' and the meetings' state (between tests). */
    @Resetter
    public static void reset() {
        Session.reset();
        Room.reset();
        VideoHelpers.reset();
        Meetings.reset();
        shareMgrHelper = null;
        initDat = null;
    }
}
